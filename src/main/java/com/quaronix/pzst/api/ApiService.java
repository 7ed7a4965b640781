package com.quaronix.pzst.api;

import io.reactivex.Observable;

import com.quaronix.pzst.bean.dto.app.Account;
import com.quaronix.pzst.bean.dto.app.AccountDetail;
import com.quaronix.pzst.bean.dto.app.AccountSettings;
import com.quaronix.pzst.bean.dto.app.AddServerLogDto;
import com.quaronix.pzst.bean.dto.app.BaseDTO;
import com.quaronix.pzst.bean.dto.app.Comment;
import com.quaronix.pzst.bean.dto.app.CommentReply;
import com.quaronix.pzst.bean.dto.app.Coupon;
import com.quaronix.pzst.bean.dto.app.CouponRec;
import com.quaronix.pzst.bean.dto.app.CouponRecDetail;
import com.quaronix.pzst.bean.dto.app.DataDTO;
import com.quaronix.pzst.bean.dto.app.ExRate;
import com.quaronix.pzst.bean.dto.app.FindV1;
import com.quaronix.pzst.bean.dto.app.HomePop;
import com.quaronix.pzst.bean.dto.app.Message;
import com.quaronix.pzst.bean.dto.app.Note;
import com.quaronix.pzst.bean.dto.app.NoteGroup;
import com.quaronix.pzst.bean.dto.app.Order;
import com.quaronix.pzst.bean.dto.app.OrderDetail;
import com.quaronix.pzst.bean.dto.app.Page;
import com.quaronix.pzst.bean.dto.app.Plant;
import com.quaronix.pzst.bean.dto.app.PlantDetail;
import com.quaronix.pzst.bean.dto.app.PlantDivisionDetail;
import com.quaronix.pzst.bean.dto.app.PlantIdLog;
import com.quaronix.pzst.bean.dto.app.PoetySentence;
import com.quaronix.pzst.bean.dto.app.PoetyToken;
import com.quaronix.pzst.bean.dto.app.Post;
import com.quaronix.pzst.bean.dto.app.Server;
import com.quaronix.pzst.bean.dto.app.ServerLog;
import com.quaronix.pzst.bean.dto.app.Topic;
import com.quaronix.pzst.bean.dto.app.UploadDTO;
import com.quaronix.pzst.bean.dto.app.VipGoodsInfo;
import com.quaronix.pzst.bean.dto.app.WxOrderDTO;
import com.quaronix.pzst.bean.dto.bd.base.DataRet;
import com.quaronix.pzst.bean.dto.bd.image.AnimalDto;
import com.quaronix.pzst.bean.dto.bd.image.BankDto;
import com.quaronix.pzst.bean.dto.bd.image.CarRet;
import com.quaronix.pzst.bean.dto.bd.image.CashDto;
import com.quaronix.pzst.bean.dto.bd.image.FlowerDto;
import com.quaronix.pzst.bean.dto.bd.image.FoodDto;
import com.quaronix.pzst.bean.dto.bd.image.GeneralDto;
import com.quaronix.pzst.bean.dto.bd.image.LandmarkDto;
import com.quaronix.pzst.bean.dto.bd.image.LogoDto;
import com.quaronix.pzst.bean.dto.bd.image.WineDto;
import com.quaronix.pzst.bean.dto.bd.ocr.BDOcrRet;

import okhttp3.RequestBody;
import okhttp3.MultipartBody;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

/**
 * 服务器的接口
 */
public interface ApiService {
    /* 接口相关 */

    /**
     * 获取api接口 v2
     *
     * @param type 类型
     * @return
     */
    @FormUrlEncoded
    @POST("init2")
    Observable<DataDTO<List<Server>>> initApp(@Field(value = "type") Integer type);

    /* 登录相关 */

    /**
     * 用户登录
     *
     * @param username 用户名
     * @param password 密码
     * @return
     */
    @FormUrlEncoded
    @POST("login")
    Observable<DataDTO<Account>> login(@Field(value = "username") String username, @Field(value = "password") String password);

    /**
     * 第三方登录
     *
     * @param username 用户名
     * @param avatar   头像
     * @param openId   openId
     * @param type     类型
     * @return
     */
    @FormUrlEncoded
    @POST("login/third")
    Observable<DataDTO<Account>> loginThird(@Field(value = "username") String username,
                                   @Field(value = "avatar") String avatar,
                                   @Field(value = "openId") String openId,
                                   @Field(value = "type") Integer type);

    /**
     * 用户注销
     *
     * @param p 无
     * @return
     */
    @FormUrlEncoded
    @POST("login/logout")
    Observable<BaseDTO> logout(@Field(value = "p") Integer p);

    /**
     * 注销帐号
     *
     * @param p 无
     * @return
     */
    @FormUrlEncoded
    @POST("login/delete")
    Observable<BaseDTO> deleteAccount(@Field(value = "p") Integer p);

    /**
     * 用户注册
     *
     * @param username 用户名
     * @param password 密码
     * @return
     */
    @FormUrlEncoded
    @POST("login/reg")
    Observable<DataDTO<Account>> register(@Field(value = "username") String username, @Field(value = "password") String password);

    /* 帖子相关 */

    /**
     * 查找帖子
     *
     * @param page     页码
     * @param lastPage 上一页
     * @return
     */
    @FormUrlEncoded
    @POST("post/find")
    Observable<DataDTO<Page<Post>>> findPosts(@Field(value = "page") Integer page,
                                     @Field(value = "lastPage") Integer lastPage);

    /**
     * 获取帖子详情
     *
     * @param id 帖子id
     * @return
     */
    @FormUrlEncoded
    @POST("post/detail")
    Observable<DataDTO<Post>> getPostDetail(@Field(value = "id") Integer id);

    /* 话题相关 */

    /**
     * 查找话题详情
     *
     * @param id 话题id
     * @return
     */
    @FormUrlEncoded
    @POST("topic/detail")
    Observable<DataDTO<Topic>> getTopicDetail(@Field(value = "id") Integer id);

    /**
     * 查找帖子列表
     *
     * @param page    页码
     * @param topicId 话题id
     * @return
     */
    @FormUrlEncoded
    @POST("post/list")
    Observable<DataDTO<Page<Post>>> listPosts(@Field(value = "page") Integer page,
                                     @Field(value = "topicId") Integer topicId);

    /* 动植物相关 */

    /**
     * 查找动植物百科详情
     *
     * @param id 百科id
     * @return
     */
    @FormUrlEncoded
    @POST("plant/detail")
    Observable<DataDTO<PlantDetail>> getPlantDetail(@Field(value = "id") Integer id);

    /**
     * 查找动植物分类详情
     *
     * @param id 分类id
     * @return
     */
    @FormUrlEncoded
    @POST("plant/div/detail")
    Observable<DataDTO<PlantDivisionDetail>> getPlantDivisionDetail(@Field(value = "id") Integer id);

    /**
     * 查找动植物百科列表
     *
     * @param page 页码
     * @return
     */
    @FormUrlEncoded
    @POST("plant/list")
    Observable<DataDTO<Page<Plant>>> listPlants(@Field(value = "page") Integer page);

    /**
     * 添加动植物百科
     *
     * @param name    名称
     * @param url     url
     * @param summary 简介
     * @param cover   封面
     * @return
     */
    @FormUrlEncoded
    @POST("plant/add")
    Observable<DataDTO<Integer>> addPlant(@Field(value = "name") String name,
                                 @Field(value = "url") String url,
                                 @Field(value = "summary") String summary,
                                 @Field(value = "cover") String cover);

    /**
     * 批量查找动植物百科
     *
     * @param names 多个名称
     * @return
     */
    @FormUrlEncoded
    @POST("plant/ids")
    Observable<DataDTO<String>> getPlantIds(@Field(value = "names") String names);

    /* 服务器相关 */

    /**
     * 获取服务器token
     *
     * @param serverId 服务器id
     * @param isShare  是否分享
     * @return
     */
    @FormUrlEncoded
    @POST("server/token")
    Observable<DataDTO<String>> getServerToken(@Field(value = "serverId") Integer serverId,
                                      @Field(value = "share") Boolean isShare);

    /**
     * 获取服务器secret
     *
     * @param serverId 服务器id
     * @param isShare  是否分享
     * @return
     */
    @FormUrlEncoded
    @POST("server/secret")
    Observable<DataDTO<String>> getServerSecret(@Field(value = "serverId") Integer serverId,
                                       @Field(value = "share") Boolean isShare);

    /**
     * 获取服务器日志
     *
     * @param page     页码
     * @param serverId 服务器id
     * @return
     */
    @FormUrlEncoded
    @POST("server/log/list")
    Observable<DataDTO<Page<ServerLog>>> listServerLogs(@Field(value = "page") Integer page,
                                               @Field(value = "serverId") Integer serverId);

    /**
     * 添加服务器日志
     *
     * @param serverId 服务器id
     * @param image    图片
     * @param tag      标签
     * @return
     */
    @FormUrlEncoded
    @POST("server/log/add")
    Observable<DataDTO<AddServerLogDto>> addServerLog(@Field(value = "serverId") Integer serverId,
                                             @Field(value = "image") String image,
                                             @Field(value = "tag") String tag);

    /**
     * 删除服务器日志
     *
     * @param id 服务器日志id
     * @return
     */
    @FormUrlEncoded
    @POST("server/log/delete")
    Observable<BaseDTO> deleteServerLog(@Field(value = "id") Integer id);

    /**
     * 获取下一条服务器日志id
     *
     * @param id 服务器日志id
     * @return
     */
    @FormUrlEncoded
    @POST("server/log/nid")
    Observable<DataDTO<Integer>> getServerLogNid(@Field(value = "id") Integer id);

    /**
     * 获取上一条服务器日志id
     *
     * @param id 服务器日志id
     * @return
     */
    @FormUrlEncoded
    @POST("server/log/pid")
    Observable<DataDTO<Integer>> getServerLogPid(@Field(value = "id") Integer id);

    /**
     * 获取服务器限制
     *
     * @param p 无
     * @return
     */
    @FormUrlEncoded
    @POST("server/limit")
    Observable<DataDTO<List<Server>>> listServerLimits(@Field(value = "p") Integer p);

    /* 消息相关 */

    /**
     * 获取消息
     *
     * @param id 消息id
     * @return
     */
    @FormUrlEncoded
    @POST("msg")
    Observable<DataDTO<Message>> getMessage(@Field(value = "id") Integer id);

    /**
     * 获取系统消息列表
     *
     * @param page 页码
     * @return
     */
    @FormUrlEncoded
    @POST("my/msg/sys")
    Observable<DataDTO<Page<Message>>> listSystemMessages(@Field(value = "page") Integer page);

    /**
     * 将所有消息标记为已读
     *
     * @param p 无
     * @return
     */
    @FormUrlEncoded
    @POST("my/msg/readall")
    Observable<BaseDTO> markAllMessagesRead(@Field(value = "p") Integer p);

    /**
     * 将消息标记为已读
     *
     * @param id 消息id
     * @return
     */
    @FormUrlEncoded
    @POST("my/msg/read")
    Observable<DataDTO<Integer>> markMessageRead(@Field(value = "id") Integer id);

    /* 用户设置相关 */

    /**
     * 获取用户设置
     *
     * @param p 无
     * @return
     */
    @FormUrlEncoded
    @POST("my/settings")
    Observable<DataDTO<AccountSettings>> getAccountSettings(@Field(value = "p") Integer p);

    /**
     * 修改用户头像
     *
     * @param avatar 头像图片url
     * @return
     */
    @FormUrlEncoded
    @POST("my/settings/avatar")
    Observable<DataDTO<String>> updateAvatar(@Field(value = "avatar") String avatar);

    /**
     * 更新手机号码
     *
     * @param phone 手机号码
     * @return
     */
    @FormUrlEncoded
    @POST("my/settings/phone")
    Observable<BaseDTO> updatePhone(@Field(value = "phone") String phone);

    /**
     * 更新用户名
     *
     * @param username 用户名
     * @return
     */
    @FormUrlEncoded
    @POST("my/settings/username")
    Observable<BaseDTO> updateUsername(@Field(value = "username") String username);

    /* 评论相关 */

    /**
     * 获取评论
     *
     * @param id 评论id
     * @return
     */
    @FormUrlEncoded
    @POST("comment/detail")
    Observable<DataDTO<Comment>> getCommentDetail(@Field(value = "id") Integer id);

    /**
     * 前30评论
     *
     * @param refType 引用类型
     * @param refId   引用id
     * @return
     */
    @FormUrlEncoded
    @POST("comment/top30")
    Observable<DataDTO<List<Comment>>> getTopComments(@Field(value = "refType") Integer refType,
                                             @Field(value = "refId") Integer refId);

    /**
     * 获取评论列表
     *
     * @param page    页码
     * @param refType 引用类型
     * @param refId   引用id
     * @return
     */
    @FormUrlEncoded
    @POST("comment/list")
    Observable<DataDTO<Page<Comment>>> listComments(@Field(value = "page") Integer page,
                                           @Field(value = "refType") Integer refType,
                                           @Field(value = "refId") Integer refId);

    /**
     * 发送评论
     *
     * @param refId   引用id
     * @param refType 引用类型
     * @param content 内容
     * @param image   图片
     * @return
     */
    @FormUrlEncoded
    @POST("comment/send")
    Observable<BaseDTO> sendComment(@Field(value = "refId") Integer refId,
                           @Field(value = "refType") Integer refType,
                           @Field(value = "content") String content,
                           @Field(value = "image") String image);

    /**
     * 获取评论回复列表
     *
     * @param page      页码
     * @param commentId 评论id
     * @return
     */
    @FormUrlEncoded
    @POST("comment/reply/list")
    Observable<DataDTO<Page<CommentReply>>> listCommentReplies(@Field(value = "page") Integer page,
                                                      @Field(value = "commentId") Integer commentId);

    /**
     * 发送评论回复
     *
     * @param toId       发送给谁
     * @param commentId  评论id
     * @param replyType  回复类型
     * @param replyId    回复id
     * @param content    内容
     * @return
     */
    @FormUrlEncoded
    @POST("comment/reply/send")
    Observable<BaseDTO> sendCommentReply(@Field(value = "toId") Integer toId,
                                @Field(value = "commentId") Integer commentId,
                                @Field(value = "replyType") Integer replyType,
                                @Field(value = "replyId") Integer replyId,
                                @Field(value = "content") String content);

    /* 发布相关 */

    /**
     * 添加帖子
     *
     * @param title      标题
     * @param summary    摘要
     * @param content    正文
     * @param topicId    话题id
     * @param topicIds   多个话题id
     * @param images     多张图片
     * @param cover      封面
     * @param refIds     多个引用id
     * @param refType    引用类型
     * @param fromType   来源类型
     * @param fromLink   转载原文链接
     * @return
     */
    @FormUrlEncoded
    @POST("post/add")
    Observable<BaseDTO> addPost(@Field(value = "title") String title,
                       @Field(value = "summary") String summary,
                       @Field(value = "content") String content,
                       @Field(value = "topicId") Integer topicId,
                       @Field(value = "topicIds") String topicIds,
                       @Field(value = "images") String images,
                       @Field(value = "cover") String cover,
                       @Field(value = "refIds") String refIds,
                       @Field(value = "refType") Integer refType,
                       @Field(value = "fromType") Integer fromType,
                       @Field(value = "fromLink") String fromLink);

    /* 用户管理相关 */

    /**
     * 获取笔记分组列表
     *
     * @param p 无
     * @return
     */
    @FormUrlEncoded
    @POST("my/note/group/list")
    Observable<DataDTO<List<NoteGroup>>> listNoteGroups(@Field(value = "p") Integer p);

    /**
     * 获取笔记分组列表
     *
     * @param p 无
     * @return
     */
    @FormUrlEncoded
    @POST("my/note/group/list2")
    Observable<DataDTO<List<NoteGroup>>> listNoteGroupsV2(@Field(value = "p") Integer p);


    /**
     * 添加笔记分组
     *
     * @param name 笔记分组名称
     * @return
     */
    @FormUrlEncoded
    @POST("my/note/group/add")
    Observable<DataDTO<NoteGroup>> addNoteGroup(@Field(value = "name") String name);

    /**
     * 修改笔记分组名称
     *
     * @param name    笔记分组名称
     * @param groupId 分组ID
     * @return
     */
    @FormUrlEncoded
    @POST("my/note/group/update")
    Observable<BaseDTO> updateNoteGroup(@Field(value = "name") String name,
                               @Field(value = "groupId") Integer groupId);

    /**
     * 添加笔记
     *
     * @param groupId 分组id
     * @param title   标题
     * @param summary 摘要
     * @param content 笔记内容
     * @param sId     服务器id
     * @return
     */
    @FormUrlEncoded
    @POST("my/note/add")
    Observable<DataDTO<Integer>> addNote(@Field(value = "groupId") Integer groupId,
                                @Field(value = "title") String title,
                                @Field(value = "summary") String summary,
                                @Field(value = "content") String content,
                                @Field(value = "sId") Integer sId);

    /**
     * 获取笔记详情
     *
     * @param noteId 笔记id
     * @return
     */
    @FormUrlEncoded
    @POST("my/note/detail")
    Observable<DataDTO<Note>> getNoteDetail(@Field(value = "noteId") Integer noteId);

    /**
     * 获取笔记列表
     *
     * @param page    页码
     * @param groupId 分组id
     * @return
     */
    @FormUrlEncoded
    @POST("my/note/list")
    Observable<DataDTO<Page<Note>>> listNotes(@Field(value = "page") Integer page,
                                     @Field(value = "groupId") Integer groupId);

    /**
     * 更新笔记
     *
     * @param noteId  笔记id
     * @param groupId 分组id
     * @param title   标题
     * @param summary 摘要
     * @param content 内容
     * @return
     */
    @FormUrlEncoded
    @POST("my/note/update")
    Observable<BaseDTO> updateNote(@Field(value = "noteId") Integer noteId,
                          @Field(value = "groupId") Integer groupId,
                          @Field(value = "title") String title,
                          @Field(value = "summary") String summary,
                          @Field(value = "content") String content);

    /**
     * 删除笔记
     *
     * @param noteId 笔记id
     * @return
     */
    @FormUrlEncoded
    @POST("my/note/delete")
    Observable<BaseDTO> deleteNote(@Field(value = "noteId") Integer noteId);

    /**
     * 批量删除笔记
     *
     * @param noteIds 多个笔记id
     * @return
     */
    @FormUrlEncoded
    @POST("my/note/deletes")
    Observable<BaseDTO> deleteNotes(@Field(value = "noteIds") String noteIds);

    /**
     * 移动笔记
     *
     * @param noteIds 多个笔记id
     * @param groupId 分组id
     * @return
     */
    @FormUrlEncoded
    @POST("my/note/moves")
    Observable<BaseDTO> moveNotes(@Field(value = "noteIds") String noteIds,
                         @Field(value = "groupId") Integer groupId);

    /**
     * 获取用户信息详情
     *
     * @param p 无
     * @return
     */
    @FormUrlEncoded
    @POST("my")
    Observable<DataDTO<AccountDetail>> getAccountDetail(@Field(value = "p") Integer p);

    /**
     * 获取文件上传token
     *
     * @param p 无
     * @return
     */
    @FormUrlEncoded
    @POST("upload/token")
    Observable<DataDTO<String>> getUploadToken(@Field(value = "p") Integer p);

    /* 订单相关 */

    /**
     * 获取订单详情
     *
     * @param orderId 订单id
     * @return
     */
    @FormUrlEncoded
    @POST("order/detail")
    Observable<DataDTO<OrderDetail>> getOrderDetail(@Field(value = "orderId") Integer orderId);

    /**
     * 获取订单列表
     *
     * @param page 页码
     * @return
     */
    @FormUrlEncoded
    @POST("order/list")
    Observable<DataDTO<Page<Order>>> listOrders(@Field(value = "page") Integer page);

    /**
     * 订单预检查
     *
     * @param p 无
     * @return
     */
    @FormUrlEncoded
    @POST("order/precheck")
    Observable<BaseDTO> precheckOrder(@Field(value = "p") Integer p);

    /**
     * 创建订单
     *
     * @param goodsId    商品id
     * @param goodsNum   商品数量
     * @param couponRecId 优惠券id
     * @return
     */
    @FormUrlEncoded
    @POST("order/create")
    Observable<DataDTO<Integer>> createOrder(@Field(value = "goodsId") Integer goodsId,
                                    @Field(value = "goodsNum") Integer goodsNum,
                                    @Field(value = "couponRecId") Integer couponRecId);

    /**
     * 检查订单支付状态
     *
     * @param prepayId prepay_id
     * @return
     */
    @FormUrlEncoded
    @POST("order/check2")
    Observable<BaseDTO> checkOrderPayment(@Field(value = "prepayId") String prepayId);

    /**
     * 创建微信支付订单
     *
     * @param orderId 订单id
     * @return
     */
    @FormUrlEncoded
    @POST("pay/wx")
    Observable<DataDTO<WxOrderDTO>> createWxPayOrder(@Field(value = "orderId") Integer orderId);

    /* 优惠券相关 */

    /**
     * 获取优惠券
     *
     * @param id 优惠券id
     * @return
     */
    @FormUrlEncoded
    @POST("coupon")
    Observable<DataDTO<Coupon>> getCoupon(@Field(value = "id") Integer id);

    /**
     * 获取最新优惠券
     *
     * @param p 无
     * @return
     */
    @FormUrlEncoded
    @POST("coupon/newest")
    Observable<DataDTO<Coupon>> getNewestCoupon(@Field(value = "p") Integer p);

    /**
     * 获取优惠券领取记录列表
     *
     * @param page 页码
     * @return
     */
    @FormUrlEncoded
    @POST("coupon/rec/list")
    Observable<DataDTO<Page<CouponRecDetail>>> listCouponRecords(@Field(value = "page") Integer page);

    /**
     * 领取优惠券
     *
     * @param couponId 优惠券id
     * @return
     */
    @FormUrlEncoded
    @POST("coupon/rec/take")
    Observable<BaseDTO> takeCoupon(@Field(value = "couponId") Integer couponId);

    /**
     * 获取合适的优惠券
     *
     * @param goodsId 商品id
     * @return
     */
    @FormUrlEncoded
    @POST("coupon/rec/suit")
    Observable<DataDTO<CouponRec>> getSuitableCouponRec(@Field(value = "goodsId") Integer goodsId);

    /* 商品相关 */

    /**
     * 获取超级会员商品信息
     *
     * @param p 无
     * @return
     */
    @FormUrlEncoded
    @POST("goods/vip")
    Observable<DataDTO<VipGoodsInfo>> getVipGoodsInfo(@Field(value = "p") Integer p);

    /* AI相关 */

    /**
     * 花卉识别
     *
     * @param access_token access_token
     * @param image        image
     * @param baike_num    baike_num
     * @return
     */
    @FormUrlEncoded
    @POST("https://aip.baidubce.com/rest/2.0/image-classify/v1/plant")
    Observable<DataRet<List<FlowerDto>>> recognizePlant(@Field(value = "access_token") String access_token,
                                               @Field(value = "image") String image,
                                               @Field(value = "baike_num") int baike_num);

    /**
     * 菜品识别
     *
     * @param access_token     access_token
     * @param image            image
     * @param baike_num        baike_num
     * @param top_num          top_num
     * @param filter_threshold filter_threshold
     * @return
     */
    @FormUrlEncoded
    @POST("https://aip.baidubce.com/rest/2.0/image-classify/v2/dish")
    Observable<DataRet<List<FoodDto>>> recognizeDish(@Field(value = "access_token") String access_token,
                                            @Field(value = "image") String image,
                                            @Field(value = "baike_num") int baike_num,
                                            @Field(value = "top_num") int top_num,
                                            @Field(value = "filter_threshold") float filter_threshold);


    /**
     * 车型识别
     *
     * @param access_token access_token
     * @param image        image
     * @param baike_num    baike_num
     * @param top_num      top_num
     * @return
     */
    @FormUrlEncoded
    @POST("https://aip.baidubce.com/rest/2.0/image-classify/v1/car")
    Observable<CarRet> recognizeCar(@Field(value = "access_token") String access_token,
                           @Field(value = "image") String image,
                           @Field(value = "baike_num") int baike_num,
                           @Field(value = "top_num") int top_num);


    /**
     * 通用物体和场景识别
     *
     * @param access_token access_token
     * @param image        image
     * @param baike_num    baike_num
     * @return
     */
    @FormUrlEncoded
    @POST("https://aip.baidubce.com/rest/2.0/image-classify/v2/advanced_general")
    Observable<DataRet<List<GeneralDto>>> recognizeGeneral(@Field(value = "access_token") String access_token,
                                                  @Field(value = "image") String image,
                                                  @Field(value = "baike_num") int baike_num);


    /**
     * 动物识别
     *
     * @param access_token access_token
     * @param image        image
     * @param baike_num    baike_num
     * @param top_num      top_num
     * @return
     */
    @FormUrlEncoded
    @POST("https://aip.baidubce.com/rest/2.0/image-classify/v1/animal")
    Observable<DataRet<List<AnimalDto>>> recognizeAnimal(@Field(value = "access_token") String access_token,
                                                @Field(value = "image") String image,
                                                @Field(value = "baike_num") int baike_num,
                                                @Field(value = "top_num") int top_num);


    /**
     * logo商标识别
     *
     * @param access_token access_token
     * @param image        image
     * @param custom_lib   custom_lib
     * @return
     */
    @FormUrlEncoded
    @POST("https://aip.baidubce.com/rest/2.0/image-classify/v2/logo")
    Observable<DataRet<List<LogoDto>>> recognizeLogo(@Field(value = "access_token") String access_token,
                                            @Field(value = "image") String image,
                                            @Field(value = "custom_lib") boolean custom_lib);


    /**
     * 地标识别
     *
     * @param access_token access_token
     * @param image        image
     * @return
     */
    @FormUrlEncoded
    @POST("https://aip.baidubce.com/rest/2.0/image-classify/v1/landmark")
    Observable<DataRet<LandmarkDto>> recognizeLandmark(@Field(value = "access_token") String access_token,
                                              @Field(value = "image") String image);


    /**
     * 通用货币识别
     *
     * @param access_token access_token
     * @param image        image
     * @return
     */
    @FormUrlEncoded
    @POST("https://aip.baidubce.com/rest/2.0/image-classify/v1/currency")
    Observable<DataRet<CashDto>> recognizeCurrency(@Field(value = "access_token") String access_token,
                                          @Field(value = "image") String image);


    /**
     * 红酒识别
     *
     * @param access_token access_token
     * @param image        image
     * @return
     */
    @FormUrlEncoded
    @POST("https://aip.baidubce.com/rest/2.0/image-classify/v1/redwine")
    Observable<DataRet<WineDto>> recognizeRedWine(@Field(value = "access_token") String access_token,
                                         @Field(value = "image") String image);

    /**
     * 银行卡识别
     *
     * @param access_token access_token
     * @param image        image
     * @return
     */
    @FormUrlEncoded
    @POST("https://aip.baidubce.com/rest/2.0/ocr/v1/bankcard")
    Observable<DataRet<BankDto>> recognizeBankCard(@Field(value = "access_token") String access_token,
                                          @Field(value = "image") String image);


    /**
     * 通用文字识别
     *
     * @param access_token access_token
     * @param image        image
     * @return
     */
    @FormUrlEncoded
    @POST("https://aip.baidubce.com/rest/2.0/ocr/v1/general")
    Observable<BDOcrRet> recognizeText(@Field(value = "access_token") String access_token,
                              @Field(value = "image") String image,
                              @Field(value = "url") String url,
                              @Field(value = "recognize_granularity") String recognize_granularity,   //是否定位单字符位置，big：不定位单字符位置，默认值；small：定位单字符位置
                              @Field(value = "language_type") String language_type,             //识别语言类型，默认为CHN_ENG。可选值包括：CHN_ENG：中英文混合；ENG：英文；JAP：日语
                              @Field(value = "detect_direction") String detect_direction,       //是否检测图像朝向，默认不检测，即：false。朝向是指输入图像是正常方向、逆时针旋转90/180/270度。可选值包括:true：检测朝向；false：不检测朝向。
                              @Field(value = "detect_language") String detect_language,         //是否检测语言，默认不检测。当前支持（中文、英语、日语、韩语）
                              @Field(value = "paragraph") String Fieldgraph,                   //是否分析表格（可选参数）值：true或false
                              @Field(value = "vertexes_location") String vertexes_location,     //是否返回文字外接多边形顶点位置，不支持单字位置。默认为false
                              @Field(value = "probability") String probability);                //是否返回识别结果中每一行的置信度


    /**
     * 通用文字识别（高精度版）
     *
     * @param access_token access_token
     * @param image        image
     * @return
     */
    @FormUrlEncoded
    @POST("https://aip.baidubce.com/rest/2.0/ocr/v1/accurate")
    Observable<BDOcrRet> recognizeAccurateText(@Field(value = "access_token") String access_token,
                                      @Field(value = "image") String image,
                                      @Field(value = "language_type") String language_type,             //识别语言类型，默认为CHN_ENG。可选值包括：CHN_ENG：中英文混合；ENG：英文；JAP：日语
                                      @Field(value = "recognize_granularity") String recognize_granularity,   //是否定位单字符位置，big：不定位单字符位置，默认值；small：定位单字符位置
                                      @Field(value = "detect_direction") String detect_direction,       //是否检测图像朝向，默认不检测，即：false。朝向是指输入图像是正常方向、逆时针旋转90/180/270度。可选值包括:true：检测朝向；false：不检测朝向。
                                      @Field(value = "vertexes_location") String vertexes_location,     //是否返回文字外接多边形顶点位置，不支持单字位置。默认为false
                                      @Field(value = "paragraph") String Fieldgraph,                   //是否分析表格（可选参数）值：true或false
                                      @Field(value = "probability") String probability);                //是否返回识别结果中每一行的置信度

    /**
     * 基础文字识别
     *
     * @param access_token access_token
     * @param image        image
     * @return
     */
    @FormUrlEncoded
    @POST("https://aip.baidubce.com/rest/2.0/ocr/v1/general_basic")
    Observable<BDOcrRet> recognizeBasicText(@Field(value = "access_token") String access_token,
                                   @Field(value = "image") String image,
                                   @Field(value = "url") String url,
                                   @Field(value = "language_type") String language_type,             //识别语言类型，默认为CHN_ENG。可选值包括：CHN_ENG：中英文混合；ENG：英文；JAP：日语
                                   @Field(value = "detect_direction") String detect_direction,       //是否检测图像朝向，默认不检测，即：false。朝向是指输入图像是正常方向、逆时针旋转90/180/270度。可选值包括:true：检测朝向；false：不检测朝向。
                                   @Field(value = "detect_language") String detect_language,         //是否检测语言，默认不检测。当前支持（中文、英语、日语、韩语）
                                   @Field(value = "paragraph") String Fieldgraph,                   //是否分析表格（可选参数）值：true或false
                                   @Field(value = "probability") String probability);                //是否返回识别结果中每一行的置信度

    /**
     * 查找在线文件源文件
     *
     * @param url 文件url
     * @return
     */
    @FormUrlEncoded
    @POST("original")
    Observable<DataDTO<String>> fetchOriginal(@Field(value = "url") String url);

    /**
     * 将文件上传至七牛
     *
     * @param params map
     * @param file   文件
     * @return
     */
    @Multipart
    @POST("https://upload-z2.qiniup.com")
    Observable<UploadDTO> uploadFile(@PartMap Map<String, RequestBody> params, @Part MultipartBody.Part file);

    /* 首页相关 */

    /**
     * 动植物百科首页查询
     *
     * @param p 无
     * @return
     */
    @FormUrlEncoded
    @POST("home/plant")
    Observable<DataDTO<List<PlantIdLog>>> listHomePlants(@Field(value = "p") Integer p);

    /**
     * 首页弹框
     *
     * @param p 无
     * @return
     */
    @FormUrlEncoded
    @POST("home/pop")
    Observable<DataDTO<List<HomePop>>> listHomePops(@Field(value = "p") Integer p);

    /**
     * 首页发现v1
     *
     * @param p 无
     * @return
     */
    @FormUrlEncoded
    @POST("home/find1")
    Observable<DataDTO<FindV1>> getFindV1(@Field(value = "p") Integer p);

    /* 动植物百科识别id相关 */

    /**
     * 添加动植物百科ID
     *
     * @param name      名称
     * @param prob      可信度
     * @param url       图片
     * @param summary   摘要
     * @param cover     封面
     * @param uploadKey 上传key
     * @return
     */
    @FormUrlEncoded
    @POST("plant/id/add")
    Observable<DataDTO<List<Server>>> addPlantId(@Field(value = "name") String name,
                                        @Field(value = "prob") Integer prob,
                                        @Field(value = "url") String url,
                                        @Field(value = "summary") String summary,
                                        @Field(value = "cover") String cover,
                                        @Field(value = "uploadKey") String uploadKey);


    /* 汇率相关 */

    /**
     * 获取汇率
     *
     * @param fromCode 传入的类型
     * @param toCode   转换的类型
     * @return
     */
    @GET("https://api.it120.cc/gooking/forex/rate")
    Observable<DataDTO<ExRate>> getExchangeRate(@Query(value = "fromCode") String fromCode,
                                       @Query(value = "toCode") String toCode);

    /* 今日诗词相关 */

    /**
     * 获取token
     *
     * @return
     */
    @GET("https://v2.jinrishici.com/token")
    Observable<PoetyToken> getPoetryToken();

    /**
     * 获取句子
     *
     * @param client 客户端标识
     * @return
     */
    @GET("https://v2.jinrishici.com/one.json")
    Observable<PoetySentence> getPoetrySentence(@Query(value = "client") String client);


    /* 反馈相关 */
    /**
     * 提交反馈
     *
     * @param content 反馈内容
     * @return
     */
    @FormUrlEncoded
    @POST("v1feedback")
    Observable<BaseDTO> submitFeedback(@Field(value = "content") String content);
}
