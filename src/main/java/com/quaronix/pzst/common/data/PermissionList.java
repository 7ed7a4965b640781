/*
 * Builds two static permission lists when the class loads: permissions holds STORAGE then CAMERA,
 * and storagePermissions holds STORAGE alone, as a separate object with the same texts. Both
 * fields are public, non-final and mutable, so any caller can reassign or edit them.
 */
package com.quaronix.pzst.common.data;

import com.quaronix.pzst.bean.vo.PermissionVo;

import java.util.ArrayList;
import java.util.List;

public class PermissionList {

    public static List<PermissionVo> permissions
            = new ArrayList<>();

    static {
        permissions.add(new PermissionVo("STORAGE",
                "读取或修改SD卡中的内容",
                "使用场景:\n1.拍照过程需要存储相关的图片数据\n2.需要修改或存储应用使用过程中的其他数据",
                true));
        permissions.add(new PermissionVo("CAMERA",
                "使用相机拍摄照片",
                "本应用需要拍照进行识别，拒绝该权限将无法使用本应用",
                true));
    }

    public static List<PermissionVo> storagePermissions
            = new ArrayList<>();

    static {
        storagePermissions.add(new PermissionVo("STORAGE",
                "读取或修改SD卡中的内容",
                "使用场景:\n1.拍照过程需要存储相关的图片数据\n2.需要修改或存储应用使用过程中的其他数据",
                true));
    }
}
