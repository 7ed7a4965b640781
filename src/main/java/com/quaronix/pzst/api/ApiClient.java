/*
 * Wraps a Retrofit-generated ApiService in a lazily created singleton and exposes each backend
 * endpoint as an RxJava Observable. The constructor builds Retrofit once, with base URL
 * AppConstants.appUrl, a shared OkHttpClient, a Gson converter for the DTOs and the RxJava2 call
 * adapter. Most public methods pass their arguments straight to one service method, often under a
 * different name, or fill in a constant 0 or null for parameters the caller does not supply.
 * uploadImage is the exception: it builds a multipart request from a local file plus text fields.
 * Nothing goes over the network until a returned Observable is subscribed.
 */
package com.quaronix.pzst.api;

import com.blankj.utilcode.util.ImageUtils;
import com.quaronix.pzst.net.signing.SignInterceptor;
import com.quaronix.pzst.net.ServerSetting;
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
import com.quaronix.pzst.common.data.AppConstants;

import io.reactivex.Observable;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import retrofit2.http.Field;

public class ApiClient {

	/**
	 * Created once in the constructor; every public method delegates through it, so all calls
	 * share one Retrofit setup and one OkHttp client.
	 */
	private ApiService service;
	/**
	 * Holds the single shared instance; stays null until the first getInstance call.
	 */
	private static ApiClient instance;
	/**
	 * Cache for buildClient, which builds the client only while this is null.
	 */
	private OkHttpClient client = null;

	/**
	 * Private so that instances come only from getInstance. Gson maps response bodies onto the DTO
	 * classes, and the RxJava2 adapter is what lets the service methods return Observable.
	 */
	private ApiClient() {
		Retrofit retrofit = new Retrofit.Builder()
				.baseUrl(AppConstants.appUrl)
				.client(buildClient())
				.addConverterFactory(GsonConverterFactory.create())
				.addCallAdapterFactory(RxJava2CallAdapterFactory.create())
				.build();
		service = retrofit.create(ApiService.class);
	}

	/**
	 * The first call runs the constructor, which builds Retrofit and the OkHttp client. Every
	 * later call returns that same object.
	 */
	public static ApiClient getInstance() {
		if (instance == null)
			instance = new ApiClient();
		return instance;
	}

	/**
	 * Connect timeout is 10 s; read and write timeouts are 20 s each, and each applies to a single
	 * request.
	 */
	private OkHttpClient buildClient() {
		if (client == null) {
			OkHttpClient.Builder builder = new OkHttpClient.Builder()
					.connectTimeout(10, TimeUnit.SECONDS)
					.readTimeout(20, TimeUnit.SECONDS)
					.writeTimeout(20, TimeUnit.SECONDS);
			builder = builder.addInterceptor(new SignInterceptor());
			// After signing, so the sign still sees the original host: with the pzst.server
			// setting every call goes to that server instead, keeping its path.
			builder = builder.addInterceptor(new ServerSetting());
			// Stored so that a second buildClient call returns this client instead of building a
			// new one.
			client = builder.build();
		}
		return client;
	}


	/**
	 * Passes all ten strings, in the same order, to recognizeText. Callers must keep that
	 * positional order, because every parameter has the same type and a swap would still compile.
	 */
	public Observable<BDOcrRet> ocrGeneral(String accessToken, String image, String languageType, String url,
										   String detectDirection, String paragraph, String probability,
										   String multiDetect, String vertexesLocation, String recognizeGranularity) {
		return service.recognizeText(accessToken, image, languageType,
				url, detectDirection, paragraph, probability, multiDetect,
				vertexesLocation, recognizeGranularity);
	}

	/**
	 * Same as ocrGeneral, minus the vertexesLocation and recognizeGranularity parameters, but sent
	 * to recognizeBasicText.
	 */
	public Observable<BDOcrRet> ocrBankCard(String accessToken, String image, String languageType, String url,
											String detectDirection, String paragraph, String probability,
											String multiDetect) {
		return service.recognizeBasicText(accessToken, image, languageType,
				url, detectDirection, paragraph, probability, multiDetect);
	}

	/**
	 * Takes the same eight parameters as ocrBankCard and sends them to recognizeAccurateText.
	 */
	public Observable<BDOcrRet> ocrIdCard(String accessToken, String image, String languageType, String url,
										  String detectDirection, String paragraph, String probability,
										  String multiDetect) {
		return service.recognizeAccurateText(accessToken, image, languageType,
				url, detectDirection, paragraph, probability, multiDetect);
	}

	/**
	 * The image content or url_image, plus the two counts, go to recognizeCar unchanged. The
	 * result is a CarRet rather than a DataRet.
	 */
	public Observable<CarRet> recognizeCar(String image, String url_image, int baike_num,
										   int top_num) {
		return service.recognizeCar(image, url_image, baike_num, top_num);
	}

	/**
	 * Sent through service.recognizePlant; the result is a list of FlowerDto wrapped in DataRet.
	 */
	public Observable<DataRet<List<FlowerDto>>> recognizeFlower(String image, String url_image, int baike_num) {
		return service.recognizePlant(image, url_image, baike_num);
	}

	public Observable<DataRet<List<GeneralDto>>> recognizeGeneral(String image, String url_image, int baike_num) {
		return service.recognizeGeneral(image, url_image, baike_num);
	}

	/**
	 * Unlike the other recognizers, this takes the boolean custom_lib instead of counts.
	 */
	public Observable<DataRet<List<LogoDto>>> recognizeLogo(String image, String url_image, boolean custom_lib) {
		return service.recognizeLogo(image, url_image, custom_lib);
	}

	public Observable<DataRet<List<AnimalDto>>> recognizeAnimal(String image, String url_image, int baike_num, int top_num) {
		return service.recognizeAnimal(image, url_image, baike_num, top_num);
	}

	/**
	 * Sent to recognizeDish; filter_threshold is a float passed unchanged.
	 */
	public Observable<DataRet<List<FoodDto>>> recognizeFood(String image, String url_image, int baike_num,
															int top_num, float filter_threshold) {
		return service.recognizeDish(image, url_image, baike_num, top_num, filter_threshold);
	}

	/**
	 * This and the cash, landmark and bank calls below take only the image and url_image. Each
	 * returns a single DTO in DataRet rather than a list.
	 */
	public Observable<DataRet<WineDto>> recognizeWine(String image, String url_image) {
		return service.recognizeRedWine(image, url_image);
	}

	public Observable<DataRet<CashDto>> recognizeCash(String image, String url_image) {
		return service.recognizeCurrency(image, url_image);
	}

	public Observable<DataRet<LandmarkDto>> recognizeLandmark(String image, String url_image) {
		return service.recognizeLandmark(image, url_image);
	}

	public Observable<DataRet<BankDto>> recognizeBank(String image, String url_image) {
		return service.recognizeBankCard(image, url_image);
	}

	public Observable<DataDTO<String>> searchByName(@Field("names") String names){
		return service.getPlantIds(names);
	}

	/**
	 * Forwards to addNote; the Integer in the response DataDTO comes from the server.
	 */
	public Observable<DataDTO<Integer>> addPlantRecord(Integer uid,String type,String names,String url,Integer disEase){
		return service.addNote(uid,type,names,url,disEase);
	}
	/**
	 * The caller supplies nothing; a fixed 0 is the only argument to listHomePlants.
	 */
	public Observable<DataDTO<List<PlantIdLog>>> getPlantIdLogs(){
		return service.listHomePlants(0);
	}

	/**
	 * Sends the id to the service's takeCoupon endpoint.
	 */
	public Observable<BaseDTO> removeFavorite(Integer id) {
		return service.takeCoupon(id);
	}

	/**
	 * Always sends the same fixed string to getPoetrySentence; the caller has no say in it.
	 */
	public Observable<PoetySentence> getPoetySentence() {
		return service.getPoetrySentence("android-sdk/1.3");
	}

	public Observable<DataDTO<FindV1>> getFindPage() {
		return service.getFindV1(0);
	}

	public Observable<PoetyToken> getPoetyToken() {
		return service.getPoetryToken();
	}

	/**
	 * The four strings go, in order, to the service's addPlant.
	 */
	public Observable<DataDTO<Integer>> reportError(String desc,String location,String image_url,String other){
		return service.addPlant(desc,location,image_url,other);
	}

	/**
	 * Calls getUploadToken with a constant 0 and returns its string result.
	 */
	public Observable<DataDTO<String>> getAppVersion() {
		return service.getUploadToken(0);
	}

	public Observable<BaseDTO> submitFeedback(String content) {
		return service.updatePhone(content);
	}

	/**
	 * The account and password go to service.login unchanged.
	 */
	public Observable<DataDTO<Account>> loginByPassword(String account, String password) {
		return service.login(account, password);
	}

	/**
	 * Phone and code go to service.register, not to a login method.
	 */
	public Observable<DataDTO<Account>> loginByCode(String phone, String code) {
		return service.register(phone, code);
	}

	/**
	 * Forwards to loginThird. platform is an int, while the other three values are strings.
	 */
	public Observable<DataDTO<Account>> register(String phone, String username, String password
			, int platform) {
		return service.loginThird(phone, username, password, platform);
	}

	/**
	 * The six arguments go, in order, to addPlantId, which returns a server list.
	 */
	public Observable<DataDTO<List<Server>>> getServers(String url,Integer isUnsafe,String format,String ipv6,String forFronted,String forBackend) {
		return service.addPlantId(url,isUnsafe,format,ipv6,forFronted,forBackend);
	}

	public Observable<DataDTO<AddServerLogDto>> addServerLog(Integer sid,String location,String date) {
		return service.addServerLog(sid,location,date);
	}

	/**
	 * Calls listServerLimits with a constant 0.
	 */
	public Observable<DataDTO<List<Server>>> getServerList() {
		return service.listServerLimits(0);
	}

	/**
	 * Both this and fetchServers call initApp with their single argument, so they issue the same
	 * request.
	 */
	public Observable<DataDTO<List<Server>>> getServersByCategory(Integer category) {
		return service.initApp(category);
	}

	public Observable<DataDTO<List<Server>>> fetchServers(Integer type) {
		return service.initApp(type);
	}

	/**
	 * The mobile string goes to updateAvatar.
	 */
	public Observable<DataDTO<String>> requestVerifyCode(String mobile) {
		return service.updateAvatar(mobile);
	}

	public Observable<BaseDTO> bindPhone(String content) {
		return service.deleteNotes(content);
	}

	/**
	 * Forwards to moveNotes with the string and the count.
	 */
	public Observable<BaseDTO> updateNickname(String content,Integer noteCount) {
		return service.moveNotes(content,noteCount);
	}

	public Observable<BaseDTO> followUser(Integer id) {
		return service.deleteServerLog(id);
	}

	/**
	 * Calls deleteAccount with a constant 0; the deleteAccount wrapper below uses a different
	 * endpoint.
	 */
	public Observable<BaseDTO> markAllRead() {
		return service.deleteAccount(0);
	}

	public Observable<DataDTO<VipGoodsInfo>> getVipGoods() {
		return service.getVipGoodsInfo(0);
	}

	/**
	 * The message string goes to checkOrderPayment.
	 */
	public Observable<BaseDTO> deleteAccount(String message) {
		return service.checkOrderPayment(message);
	}

	public Observable<BaseDTO> checkIn() {
		return service.precheckOrder(0);
	}

	public Observable<BaseDTO> logout() {
		return service.logout(0);
	}

	public Observable<BaseDTO> addNoteGroup(String name,Integer sort) {
		return service.updateNoteGroup(name,sort);
	}

	/**
	 * The id goes to markMessageRead, whose response carries an Integer.
	 */
	public Observable<DataDTO<Integer>> getUnreadCount(Integer id) {
		return service.markMessageRead(id);
	}

	public Observable<DataDTO<ExRate>> getExchangeRate(String from, String to) {
		return service.getExchangeRate(from,to);
	}

	public Observable<DataDTO<Integer>> getNoteCount(Integer unreadCount) {
		return service.getServerLogNid(unreadCount);
	}

	public Observable<DataDTO<Message>> getMessage(Integer uid) {
		return service.getMessage(uid);
	}

	public Observable<DataDTO<Page<Message>>> getMessagePage(@Field("page") Integer page) {
		return service.listSystemMessages(page);
	}

	public Observable<DataDTO<Coupon>> getCoupon(Integer id) {
		return service.getCoupon(id);
	}

	public Observable<DataDTO<Page<Note>>> getNotePage(Integer page, Integer size) {
		return service.listNotes(page, size);
	}

	/**
	 * The version string goes to updateUsername.
	 */
	public Observable<BaseDTO> checkUpdate(String version) {
		return service.updateUsername(version);
	}

	public Observable<DataDTO<Page<CouponRecDetail>>> getCouponRecords(Integer page) {
		return service.listCouponRecords(page);
	}

	public Observable<DataDTO<Coupon>> getCouponList() {
		return service.getNewestCoupon(0);
	}

	public Observable<DataDTO<AccountDetail>> getAccountDetail(){
		return service.getAccountDetail(0);
	}

	public Observable<DataDTO<AccountSettings>> getAccountSettings() {
		return service.getAccountSettings(0);
	}

	public Observable<DataDTO<List<NoteGroup>>> getNoteGroupList() {
		return service.listNoteGroupsV2(0);
	}

	public Observable<DataDTO<Note>> getNote(Integer nid) {
		return service.getNoteDetail(nid);
	}

	/**
	 * updateNote takes five positional values; updateNoteState below reuses the same service
	 * method.
	 */
	public Observable<BaseDTO> updateNoteContent(Integer noteCount, Integer flags, String type, String description, String url) {
		return service.updateNote(noteCount, flags, type, description, url);
	}

	/**
	 * Fills only the first two slots of updateNote and passes null for type, description and url.
	 */
	public Observable<BaseDTO> updateNoteState(Integer nid, Integer like) {
		return service.updateNote(nid, like, null, null, null);
	}

	public Observable<DataDTO<List<NoteGroup>>> getAllNoteGroups() {
		return service.listNoteGroups(0);
	}

	/**
	 * Sends the sentence to addNoteGroup, which returns the resulting NoteGroup.
	 */
	public Observable<DataDTO<NoteGroup>> getNoteGroup(String sentence) {
		return service.addNoteGroup(sentence);
	}

	public Observable<DataDTO<Page<Plant>>> getPlantPage(Integer page) {
		return service.listPlants(page);
	}

	public Observable<DataDTO<PlantDetail>> getPlantDetail(Integer pid) {
		return service.getPlantDetail(pid);
	}

	public Observable<DataDTO<PlantDivisionDetail>> getPlantDivisionDetail(Integer pno) {
		return service.getPlantDivisionDetail(pno);
	}

	public Observable<DataDTO<Page<ServerLog>>> getServerLogs(Integer page, Integer size) {
		return service.listServerLogs(page, size);
	}

	public Observable<DataDTO<CouponRec>> getCouponRecord(Integer cid) {
		return service.getSuitableCouponRec(cid);
	}

	public Observable<DataDTO<Page<Order>>> getOrders(@Field("page") Integer page) {
		return service.listOrders(page);
	}

	public Observable<DataDTO<OrderDetail>> getOrderDetail(Integer orderNo) {
		return service.getOrderDetail(orderNo);
	}

	/**
	 * All eleven values are forwarded positionally to addPost. Several neighbouring parameters
	 * share a type, so reordering either signature would still compile but send fields under the
	 * wrong names.
	 */
	public Observable<BaseDTO> saveDraft(String outTradeNo, String buyerId, String sellerId,
										Integer goodsId, String buyerPayAmount, String tradeNo,
										String timeEnd, String feeType, Integer needNotify, Integer type, String payProductCode) {
		return service.addPost(outTradeNo, buyerId, sellerId, goodsId, buyerPayAmount, tradeNo, timeEnd, feeType, needNotify, type, payProductCode);
	}

	/**
	 * Forwards to sendCommentReply; extra is the only string.
	 */
	public Observable<BaseDTO> addPost(Integer orderNo, Integer size, Integer sort, Integer type, String extra) {
		return service.sendCommentReply(orderNo, size, sort, type, extra);
	}

	public Observable<DataDTO<WxOrderDTO>> createWxOrder(Integer orderNo) {
		return service.createWxPayOrder(orderNo);
	}

	/**
	 * The data string goes to fetchOriginal, and a string comes back.
	 */
	public Observable<DataDTO<String>> getShareLink(String data) {
		return service.fetchOriginal(data);
	}

	public Observable<BaseDTO> markAllMessagesRead() {
		return service.markAllMessagesRead(0);
	}

	public Observable<DataDTO<Comment>> getCommentDetail(Integer commentId) {
		return service.getCommentDetail(commentId);
	}

	//图片
	public Observable<UploadDTO> uploadImage(String token, String path, String filename
			) {
		// Only the File object is created here. OkHttp reads the file when the request body is
		// written, so a missing or unreadable path fails after subscription, not in this method.
		File file = new File(path);
		// ImageUtils inspects the file to guess its format and may return null. Null and every
		// type other than GIF fall back to image/jpg, so a PNG, for example, is still labelled
		// image/jpg.
		ImageUtils.ImageType type = ImageUtils.getImageType(path);
		MediaType mediaType = MediaType.parse(type != null && type.equals(ImageUtils.ImageType.TYPE_GIF) ?
				"image/gif" : "image/jpg");

		RequestBody body = RequestBody.create(mediaType, file);
		// The multipart part is named "file" and uses the file's own name on disk. The caller's
		// filename is sent separately under "key", so the two can differ.
		MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), body);

		// These text/plain parts travel alongside the file part in the same multipart request.
		Map<String, RequestBody> maps = new HashMap<>();
		maps.put("token", RequestBody.create(MediaType.parse("text/plain"), token));
		// The action field always carries the same fixed value, whatever the caller passes.
		maps.put("action", RequestBody.create(MediaType.parse("text/plain"), "z2"));
		maps.put("key", RequestBody.create(MediaType.parse("text/plain"), filename));

		// Both the text-field map and the file part go to uploadFile in a single call.
		return service.uploadFile(maps,part);
	}

	/**
	 * The id goes to getServerLogPid, which returns an Integer.
	 */
	public Observable<DataDTO<Integer>> getLikeCount(Integer id) {
		return service.getServerLogPid(id);
	}

	/**
	 * Forwards to getServerToken; the Integer and the Boolean keep their order.
	 */
	public Observable<DataDTO<String>> toggleSetting(Integer postId, Boolean logType) {
		return service.getServerToken(postId, logType);
	}

	public Observable<DataDTO<List<Comment>>> getComments(Integer postId, Integer size) {
		return service.getTopComments(postId, size);
	}

	/**
	 * The three Integers go to createOrder in order.
	 */
	public Observable<DataDTO<Integer>> getCommentCount(Integer postId, Integer hot, Integer howManyComments) {
		return service.createOrder(postId, hot, howManyComments);
	}

	/**
	 * The post id, page and sort go to listComments; the result is paged.
	 */
	public Observable<DataDTO<Page<Comment>>> getCommentPage(Integer postId, Integer page, Integer sort) {
		return service.listComments(postId, page, sort);
	}

	public Observable<DataDTO<List<HomePop>>> getHomePops() {
		return service.listHomePops(0);
	}

	/**
	 * Returns a Page of replies, although size is the only paging argument sent.
	 */
	public Observable<DataDTO<Page<CommentReply>>> getCommentReplies(Integer commentId, Integer size) {
		return service.listCommentReplies(commentId, size);
	}

	public Observable<DataDTO<Page<Post>>> getPostPage(Integer postId, Integer page) {
		return service.listPosts(postId, page);
	}

	/**
	 * Forwards to sendComment; the first two values are Integers and the last two are strings.
	 */
	public Observable<BaseDTO> submitComment(Integer postId, Integer tid, String shortsCount, String pubtime) {
		return service.sendComment(postId, tid, shortsCount, pubtime);
	}

	public Observable<DataDTO<Post>> getPost(Integer postId) {
		return service.getPostDetail(postId);
	}

	public Observable<DataDTO<Topic>> getTopic(Integer postId) {
		return service.getTopicDetail(postId);
	}

	/**
	 * Forwards to getServerSecret with the Integer and the Boolean.
	 */
	public Observable<DataDTO<String>> toggleNotification(Integer dark, Boolean mode) {
		return service.getServerSecret(dark, mode);
	}

	/**
	 * The page and pageSize go to findPosts.
	 */
	public Observable<DataDTO<Page<Post>>> getFollowedPosts(Integer page, Integer pageSize) {
		return service.findPosts(page, pageSize);
	}

	/**
	 * Sends the id to deleteNote.
	 */
	public Observable<BaseDTO> likePost(Integer id) {
		return service.deleteNote(id);
	}

	/**
	 * Forwards to service.submitFeedback, while the submitFeedback wrapper above calls
	 * updatePhone; the two wrappers hit different endpoints.
	 */
	public Observable<BaseDTO> reportProblem(String content) {
		return service.submitFeedback(content);
	}
}
