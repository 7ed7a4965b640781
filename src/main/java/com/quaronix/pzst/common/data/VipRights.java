/*
 * Fills one static list with five VIP rights, each a label and a drawable id, in the order shown.
 * rights is the same list object, so an addition through either name appears in both; the
 * references are final, but the contents are not.
 */
package com.quaronix.pzst.common.data;

import com.quaronix.pzst.R;
import com.quaronix.pzst.bean.vo.VipRightVo;

import java.util.ArrayList;
import java.util.List;

public class VipRights {

    public static final List<VipRightVo> vipRights
            = new ArrayList<>();
    public static final List<VipRightVo> rights = vipRights;

    static {
        vipRights.add(new VipRightVo("去广告", R.drawable.icon_vip_advertising));
        vipRights.add(new VipRightVo("服务次数提升", R.drawable.icon_vip_use_count));
        vipRights.add(new VipRightVo("专属会员标识", R.drawable.icon_vip_agent));
        vipRights.add(new VipRightVo("提升存储容量", R.drawable.icon_vip_storage));
        vipRights.add(new VipRightVo("问题快速响应", R.drawable.icon_vip_support));
    }

}
