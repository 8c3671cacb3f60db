/*
 * Declares the client's HTTP endpoints for Retrofit, which builds an implementation of this
 * interface at runtime and turns each method into one request whose response is parsed into the
 * declared type and handed back inside an RxJava Observable. Most calls are form-encoded POSTs
 * that take a map of fields built by the caller. The others take separate query values, usually
 * uuid, platform and clientversion plus per-call keys, and three send multipart data. Relative
 * paths resolve against the base URL set where the interface is created, while a leading slash
 * resolves from that URL's host root. The interface keeps no state, so each request depends only
 * on its own arguments.
 */
package com.dorrolor.app.base.api;

import com.dorrolor.app.base.bean.AiHistoryV2Vo;
import com.dorrolor.app.base.bean.Aichathistory;
import com.dorrolor.app.base.bean.AreaListBean;
import com.dorrolor.app.base.bean.AuthorityReleaseNews;
import com.dorrolor.app.base.bean.CityNews;
import com.dorrolor.app.base.bean.ClassLocationVo;
import com.dorrolor.app.base.bean.CommonwealV2Vo;
import com.dorrolor.app.base.bean.ConversationV2Vo;
import com.dorrolor.app.base.bean.Department;
import com.dorrolor.app.base.bean.DonatedTotalIntegral;
import com.dorrolor.app.base.bean.ExcludeResultBean;
import com.dorrolor.app.base.bean.FocusOneBean;
import com.dorrolor.app.base.bean.HotListVo;
import com.dorrolor.app.base.bean.HotsNews;
import com.dorrolor.app.base.bean.Hotword;
import com.dorrolor.app.base.bean.HotwordHotNews;
import com.dorrolor.app.base.bean.HttpResult;
import com.dorrolor.app.base.bean.HuBean;
import com.dorrolor.app.base.bean.ImageUrlBean;
import com.dorrolor.app.base.bean.IndexColor;
import com.dorrolor.app.base.bean.IntegralStatus;
import com.dorrolor.app.base.bean.LiveAnnounce;
import com.dorrolor.app.base.bean.LivingNews;
import com.dorrolor.app.base.bean.LocationWarpV2Vo;
import com.dorrolor.app.base.bean.MediumProductListV2Vo;
import com.dorrolor.app.base.bean.MessageCountInfo;
import com.dorrolor.app.base.bean.MySubscribeBean;
import com.dorrolor.app.base.bean.NewPolicyV2Vo;
import com.dorrolor.app.base.bean.NewsDetailWrapper;
import com.dorrolor.app.base.bean.NewsListShowV2Vo;
import com.dorrolor.app.base.bean.NewsListV2Vo;
import com.dorrolor.app.base.bean.NewsSubscribeBean;
import com.dorrolor.app.base.bean.Page;
import com.dorrolor.app.base.bean.PosterInfo;
import com.dorrolor.app.base.bean.PreferenceBean;
import com.dorrolor.app.base.bean.PrivateLetterV2Vo;
import com.dorrolor.app.base.bean.PublicBenefit;
import com.dorrolor.app.base.bean.PublicBenefitInfo;
import com.dorrolor.app.base.bean.QaV2Vo;
import com.dorrolor.app.base.bean.QuestionDetail;
import com.dorrolor.app.base.bean.QuestionResultBean;
import com.dorrolor.app.base.bean.RankEntity;
import com.dorrolor.app.base.bean.ReleaseMenu;
import com.dorrolor.app.base.bean.ReleaseNumberNews;
import com.dorrolor.app.base.bean.ReplayVo;
import com.dorrolor.app.base.bean.ReportResult;
import com.dorrolor.app.base.bean.SectionListData;
import com.dorrolor.app.base.bean.SectionNews;
import com.dorrolor.app.base.bean.SectionV2Vo;
import com.dorrolor.app.base.bean.SmartVo;
import com.dorrolor.app.base.bean.Smartinterface;
import com.dorrolor.app.base.bean.SoftUpdate;
import com.dorrolor.app.base.bean.StartLogoBean;
import com.dorrolor.app.base.bean.SubscriptionCategoryItemsList;
import com.dorrolor.app.base.bean.SystemmessageVo;
import com.dorrolor.app.base.bean.TotalIntegral;
import com.dorrolor.app.base.bean.UploadCoverImgInfo;
import com.dorrolor.app.base.bean.UserDetailV2Vo;
import com.dorrolor.app.base.bean.UserFollowListV2Vo;
import com.dorrolor.app.base.bean.UserV2Vo;
import com.dorrolor.app.base.bean.VerifyInfo;
import com.dorrolor.app.base.bean.WebappInfo;
import com.dorrolor.app.base.bean.WeixinReleaseBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Several names are overloaded (getSections, getSectionList, getWebapp, postSubscribe); Java picks
 * the overload from the arguments, and each overload has its own path, HTTP method or result type.
 */
public interface ApiService {
    /**
     * Absolute address ending in '?', so callers append key=value pairs straight after it; the
     * Retrofit base URL does not apply to it.
     */
    public static final String BASE_WEB_URL ="http://203.0.113.5:6083/living/h5/detail?";
    /**
     * A ws-scheme address for a websocket connection, not for these HTTP calls; it also ends in
     * '?' so query pairs can be appended directly.
     */
    public static final String WEB_SOCKET_URL ="ws://203.0.113.5:6081/websocket/live?";


    /**
     * Form-encoded POST: each map entry becomes one body field, and Retrofit throws
     * IllegalArgumentException while building the request if the map holds a null key or value.
     * The body is parsed straight into AreaListBean, with no HttpResult envelope.
     */
    @FormUrlEncoded
    @POST("v2/util/clazz-list")
    Observable<AreaListBean> getCityList(@FieldMap Map<String, String> paramsMap);

    /**
     * Typed as the raw HttpResult, so the declaration fixes no payload type and callers can rely
     * only on the envelope.
     */
    @FormUrlEncoded
    @POST("v2/login/sendsms")
    Observable<HttpResult> getCode(@FieldMap Map<String, String> paramsMap);

    /**
     * Shares the HttpResult<UserV2Vo> result type with regiest and byWechat, so the same parsing
     * code handles all three responses.
     */
    @FormUrlEncoded
    @POST("v2/login/user")
    Observable<HttpResult<UserV2Vo>> login(@FieldMap Map<String, String> paramsMap);

    @FormUrlEncoded
    @POST("v2/login/register")
    Observable<HttpResult<UserV2Vo>> regiest(@FieldMap Map<String, String> paramsMap);

    @FormUrlEncoded
    @POST("v2/login/byWechat")
    Observable<HttpResult<UserV2Vo>> byWechat(@FieldMap Map<String, String> paramsMap);

    @FormUrlEncoded
    @POST("v2/login/resetPassword")
    Observable<HttpResult> resetPassword(@FieldMap Map<String, String> paramsMap);

    /**
     * Like resetPassword, the result carries no typed payload, so the outcome is read from the
     * envelope alone.
     */
    @FormUrlEncoded
    @POST("v2/login/updatePassword")
    Observable<HttpResult> updatePassword(@FieldMap Map<String, String> paramsMap);

    /**
     * Same path as update below; the two differ only in the result type: SoftUpdate here, untyped
     * there.
     */
    @FormUrlEncoded
    @POST("v2/util/soft/update")
    Observable<HttpResult<SoftUpdate>> checkVersion(@FieldMap Map<String, String> paramsMap);

    /**
     * Posts to the same endpoint as checkVersion but leaves the payload untyped, so use
     * checkVersion when the SoftUpdate fields are needed.
     */
    @FormUrlEncoded
    @POST("v2/util/soft/update")
    Observable<HttpResult>update(@FieldMap Map<String, String> paramsMap);

    /**
     * Returns one ClassLocationVo inside the envelope rather than a list, even though the path
     * ends in list/vo.
     */
    @FormUrlEncoded
    @POST("v2/location/list/vo")
    Observable<HttpResult<ClassLocationVo>> getLocationList(@FieldMap Map<String, String> paramsMap);

    /**
     * POST without form fields: all four values go in the query string and the body is empty. A
     * null String argument is left out of the URL, not sent as the text null.
     */
    @POST("v2/util/locate")
    Observable<HttpResult<LocationWarpV2Vo>> getLocate(@Query("location") String location,
                                                       @Query("uuid") String uuid,
                                                       @Query("platform") String platform,
                                                       @Query("clientversion") String clientversion);

    /**
     * Posts a form to v2/news/index, while its overload below GETs v2/section/index; both yield a
     * list of SectionV2Vo.
     */
    @FormUrlEncoded
    @POST("v2/news/index")
    Observable<HttpResult<List<SectionV2Vo>>> getSections(@FieldMap Map<String, String> paramsMap);

    /**
     * Values travel in the query string in declared order; for example, with uid null the URL
     * carries only uuid, platform and clientversion.
     */
    @GET("v2/section/index")
    Observable<HttpResult<List<SectionV2Vo>>> getSections(
            @Query("uuid")String uuid,
            @Query("uid")String uid,
            @Query("platform")String platform,
            @Query("clientversion")String clientversion
    );


    /**
     * Returns a single HotsNews object rather than a list.
     */
    @FormUrlEncoded
    @POST("v2/news/index/new")
    Observable<HttpResult<HotsNews>> getIndexNews(@FieldMap Map<String, String> paramsMap);

    @FormUrlEncoded
    @POST("v2/news/detail")
    Observable<HttpResult<NewsDetailWrapper>> getNewsDetail(@FieldMap Map<String, String> paramsMap);

    /**
     * The declaration fixes no list kind, so any selector has to come from the caller's map.
     */
    @FormUrlEncoded
    @POST("v2/news/list-by-type")
    Observable<HttpResult<NewsListV2Vo>> popular(@FieldMap Map<String, String> paramsMap);

    /**
     * Posts to the same path as the form getSectionList but parses the body as a plain list of
     * NewsListShowV2Vo instead of SectionNews, so the response must fit whichever method is
     * called.
     */
    @FormUrlEncoded
    @POST("v2/news/section")
    Observable<HttpResult<List<NewsListShowV2Vo>>> getMedSectionList(@FieldMap Map<String, String> paramsMap);

    /**
     * page and matrixtype are primitive ints, so they are always sent, even as zero; page 0 with
     * matrixtype 2 gives page=0&matrixtype=2.
     */
    @GET("v2/news/section")
    Observable<HttpResult<SectionNews>> getSectionList(@Query("uuid") String uuid,
                                                       @Query("uid") String uid,
                                                       @Query("platform") String platform,
                                                       @Query("clientversion") String clientversion,
                                                       @Query("sectionid") String sectionid,
                                                       @Query("sectioncode") String sectioncode,
                                                       @Query("page") int page,
                                                       @Query("matrixtype") int matrixtype
                                                       );

    /**
     * Form-body twin of the GET above, with the same path and SectionNews result, for callers that
     * already hold the fields in a map.
     */
    @FormUrlEncoded
    @POST("v2/news/section")
    Observable<HttpResult<SectionNews>> getSectionList(@FieldMap Map<String, String> paramsMap);

    /**
     * Paged through Page, unlike the plain lists returned by getSections.
     */
    @FormUrlEncoded
    @POST("v2/section/matrix-list")
    Observable<HttpResult<Page<SectionV2Vo>>> getMatrixList(@FieldMap Map<String, String> paramsMap);

    @FormUrlEncoded
    @POST("v2/tag/filter")
    Observable<HttpResult<PreferenceBean>> getPreferenceList(@FieldMap Map<String, String> paramsMap);

    /**
     * Query-only POST with an empty body and no uid, unlike most query-style calls here.
     */
    @POST("v2/question/realm-and-type")
    Observable<HttpResult<HuBean>> getRandt(@Query("uuid") String uuid,
                                            @Query("platform") String platform,
                                            @Query("clientversion") String clientversion);

    /**
     * Multipart upload of one prepared part. The leading slash makes Retrofit resolve from the
     * host root, so a base URL path such as api/ is dropped. The body is parsed straight into
     * ImageUrlBean, with no HttpResult envelope.
     */
    @Multipart
    @POST("/upload")
    Observable<ImageUrlBean> upPicture(@Part MultipartBody.Part file);

    /**
     * Paging is driven by the int page value, which is always sent; the two form calls below
     * return the same QaV2Vo type.
     */
    @GET("v2/question/list")
    Observable<HttpResult<QaV2Vo>> getPolitics(@Query("uuid") String uuid,
                                                @Query("platform") String platform,
                                                @Query("clientversion") String clientversion,
                                                @Query("page") int page);

    /**
     * Same path and result type as getTypePolitics; the two differ only in the fields the caller
     * puts in the map.
     */
    @FormUrlEncoded
    @POST("v2/findHotPoliticsPage")
    Observable<HttpResult<QaV2Vo>> getHotPolitics(@FieldMap Map<String, String> paramsMap);

    @FormUrlEncoded
    @POST("v2/findHotPoliticsPage")
    Observable<HttpResult<QaV2Vo>> getTypePolitics(@FieldMap Map<String, String> paramsMap);

    @FormUrlEncoded
    @POST("v2/question/detail")
    Observable<HttpResult<QuestionDetail>> getQANewsDetail(@FieldMap Map<String, String> paramsMap);

    @FormUrlEncoded
    @POST("v2/user/update")
    Observable<HttpResult> updateInfo(@FieldMap Map<String, String> paramsMap);

    /**
     * A separate path for the nickname alone; as with updateInfo, success is read only from the
     * untyped envelope.
     */
    @FormUrlEncoded
    @POST("v2/user/update/nickname")
    Observable<HttpResult> updateNickname(@FieldMap Map<String, String> paramsMap);

    @POST("v2/user/upload-headpic")
    Observable<HttpResult<String>> uploadHeadpic(@Query("uid") String uid,@Body MultipartBody body);

    /**
     * Shares UserFollowListV2Vo with getMyFollow; only the path differs.
     */
    @FormUrlEncoded
    @POST("v2/user/fans/list")
    Observable<HttpResult<UserFollowListV2Vo>> getMyFans(@FieldMap Map<String, String> paramsMap);

    @FormUrlEncoded
    @POST("v2/user/follow/list")
    Observable<HttpResult<UserFollowListV2Vo>> getMyFollow(@FieldMap Map<String, String> paramsMap);

    @FormUrlEncoded
    @POST("v2/user/detail")
    Observable<HttpResult<UserDetailV2Vo>> getUserDetail(@FieldMap Map<String, String> paramsMap);

    /**
     * Returns a Page of NewsListShowV2Vo, the same item type used by the report, collection and
     * question lists below.
     */
    @FormUrlEncoded
    @POST("v2/user/recentlyReadNews")
    Observable<HttpResult<Page<NewsListShowV2Vo>>> getRecentlyReadNews(@FieldMap Map<String, String> paramsMap);


    /**
     * Part of the v2/lucene group with getHistory and delHistory; only the envelope is typed.
     */
    @FormUrlEncoded
    @POST("v2/lucene/addHistory")
    Observable<HttpResult> addHistory(@FieldMap Map<String, String> paramsMap);

    @FormUrlEncoded
    @POST("v2/qReport/list")
    Observable<HttpResult<Page<NewsListShowV2Vo>>> getQReportList(@FieldMap Map<String, String> paramsMap);

    @FormUrlEncoded
    @POST("v2/user/collection/list")
    Observable<HttpResult<Page<NewsListShowV2Vo>>> getCollectionList(@FieldMap Map<String, String> paramsMap);

    /**
     * The path names a question list, but the items are parsed as NewsListShowV2Vo, not QaV2Vo.
     */
    @FormUrlEncoded
    @POST("v2/question/hot_question_list")
    Observable<HttpResult<Page<NewsListShowV2Vo>>> getQuestionList(@FieldMap Map<String, String> paramsMap);

    /**
     * Paged PrivateLetterV2Vo items; sendMsg posts through its own path, and getChatData returns
     * conversations without paging.
     */
    @FormUrlEncoded
    @POST("v2/get/message/list")
    Observable<HttpResult<Page<PrivateLetterV2Vo>>> getMsgList(@FieldMap Map<String, String> paramsMap);

    @FormUrlEncoded
    @POST("v2/send/message")
    Observable<HttpResult> sendMsg(@FieldMap Map<String, String> paramsMap);

    /**
     * A plain List with no Page wrapper, so the response carries no paging data.
     */
    @FormUrlEncoded
    @POST("v2/get/conversations")
    Observable<HttpResult<List<ConversationV2Vo>>> getChatData(@FieldMap Map<String, String> paramsMap);

    /**
     * Shares Page<ReplayVo> with getQuoteList; only the path differs.
     */
    @FormUrlEncoded
    @POST("v2/user/replay/list")
    Observable<HttpResult<Page<ReplayVo>>> getReplayList(@FieldMap Map<String, String> paramsMap);

    @FormUrlEncoded
    @POST("v2/user/quote-replay-list")
    Observable<HttpResult<Page<ReplayVo>>> getQuoteList(@FieldMap Map<String, String> paramsMap);

    /**
     * Returns a Page of Aichathistory, while getNewHistory returns a Page of AiHistoryV2Vo from a
     * different path.
     */
    @FormUrlEncoded
    @POST("v2/lucene/getHistory")
    Observable<HttpResult<Page<Aichathistory>>> getHistory(@FieldMap Map<String, String> paramsMap);

    @FormUrlEncoded
    @POST("v2/lucene/delHistory")
    Observable<HttpResult> delHistory(@FieldMap Map<String, String> paramsMap);

    @FormUrlEncoded
    @POST("v2/commonweal/getCommonweal")
    Observable<HttpResult<CommonwealV2Vo>> getCommonweal(@FieldMap Map<String, String> paramsMap);

    /**
     * Returns a Page of ReleaseMenu, so the paging values the caller sends decide which slice
     * comes back.
     */
    @FormUrlEncoded
    @POST("v2/release/number/menu")
    Observable<HttpResult<Page<ReleaseMenu>>> getReleaseMenuList(@FieldMap Map<String, String> paramsMap);

    /**
     * This call and the manage and delete calls below return only the envelope, so their outcome
     * is read from its fields.
     */
    @FormUrlEncoded
    @POST("v2/release/number/add/manuscript")
    Observable<HttpResult> addManuscript(@FieldMap Map<String, String> paramsMap);

    @FormUrlEncoded
    @POST("v2/release/number/product/manage")
    Observable<HttpResult> manageProduct(@FieldMap Map<String, String> paramsMap);

    @FormUrlEncoded
    @POST("v2/release/number/product/manage/delete")
    Observable<HttpResult> deleteProduct(@FieldMap Map<String, String> paramsMap);

    /**
     * Paths under v2/smartinterface here and v2/smartInterface further down differ in letter case
     * and are sent exactly as written.
     */
    @FormUrlEncoded
    @POST("v2/smartinterface/is_set")
    Observable<HttpResult<Smartinterface>> isSetSmartinterface(@FieldMap Map<String, String> paramsMap);

    /**
     * Shares the lower-case prefix with isSetSmartinterface but parses a SmartVo, not a
     * Smartinterface.
     */
    @FormUrlEncoded
    @POST("v2/smartinterface/set")
    Observable<HttpResult<SmartVo>> getSmartSet(@FieldMap Map<String, String> paramsMap);

    /**
     * Overloaded with a GET getWebapp further down that uses another path and parses FocusOneBean.
     */
    @FormUrlEncoded
    @POST("v2/util/webapp/get")
    Observable<HttpResult<WebappInfo>> getWebapp(@FieldMap Map<String, String> paramsMap);

    /**
     * The payload is a single String inside the envelope.
     */
    @FormUrlEncoded
    @POST("v2/util/getH5Linkurl")
    Observable<HttpResult<String>> getWebapps(@FieldMap Map<String, String> paramsMap);

    /**
     * Returns Smartinterface, the same type as isSetSmartinterface, from a path with different
     * letter case.
     */
    @FormUrlEncoded
    @POST("v2/smartInterface/check")
    Observable<HttpResult<Smartinterface>> checkSmartinterface(@FieldMap Map<String, String> paramsMap);

    @FormUrlEncoded
    @POST("v2/smartInterface/set")
    Observable<HttpResult> setSmartinterface(@FieldMap Map<String, String> paramsMap);

    /**
     * The set, report and close calls in this group return only the envelope.
     */
    @FormUrlEncoded
    @POST("v2/smartInterface/report/params")
    Observable<HttpResult> reportSmartinterface(@FieldMap Map<String, String> paramsMap);

    @FormUrlEncoded
    @POST("v2/smartInterface/report/button/close")
    Observable<HttpResult> clearSmartinterface(@FieldMap Map<String, String> paramsMap);


    /**
     * Returns a plain list, while getSearchNews below returns a Page of the same item type.
     */
    @FormUrlEncoded
    @POST("v2/lucene/search")
    Observable<HttpResult<List<NewsListShowV2Vo>>> searchChat(@FieldMap Map<String, String> paramsMap);

    @FormUrlEncoded
    @POST("v2/news/search")
    Observable<HttpResult<Page<NewsListShowV2Vo>>> getSearchNews(@FieldMap Map<String, String> paramsMap);

    /**
     * Returns a single AiHistoryV2Vo, the same type that getNewHistory pages through.
     */
    @FormUrlEncoded
    @POST("v2/lucene/newSearch")
    Observable<HttpResult<AiHistoryV2Vo>> searchNewChat(@FieldMap Map<String, String> paramsMap);

    @FormUrlEncoded
    @POST("v2/lucene/getNewHistory")
    Observable<HttpResult<Page<AiHistoryV2Vo>>> getNewHistory(@FieldMap Map<String, String> paramsMap);

    @FormUrlEncoded
    @POST("v2/integral/get")
    Observable<HttpResult> integralGet(@FieldMap Map<String, String> paramsMap);

    /**
     * Returns IntegralStatus, the same type as checkUserHistory further down, from a different
     * path.
     */
    @FormUrlEncoded
    @POST("v2/integral/check")
    Observable<HttpResult<IntegralStatus>> integralCheck(@FieldMap Map<String, String> paramsMap);

    @FormUrlEncoded
    @POST("v2/integral/donation")
    Observable<HttpResult> integralDonation(@FieldMap Map<String, String> paramsMap);

    /**
     * A plain list of HotwordHotNews, with no paging wrapper.
     */
    @FormUrlEncoded
    @POST("v2/news/hot-news")
    Observable<HttpResult<List<HotwordHotNews>>> getHotNews(@FieldMap Map<String, String> paramsMap);

    @FormUrlEncoded
    @POST("v2/user/follow")
    Observable<HttpResult> changeFollowStatus(@FieldMap Map<String, String> paramsMap);

    @FormUrlEncoded
    @POST("v2/news/collection/save-delete")
    Observable<HttpResult> collectNews(@FieldMap Map<String, String> paramsMap);

    @FormUrlEncoded
    @POST("v2/news/praise")
    Observable<HttpResult> praiseNews(@FieldMap Map<String, String> paramsMap);

    /**
     * One of the few write calls with a typed result, a ReportResult.
     */
    @FormUrlEncoded
    @POST("v2/client/report")
    Observable<HttpResult<ReportResult>> postReport(@FieldMap Map<String, String> paramsMap);

    @FormUrlEncoded
    @POST("v2/logoff")
    Observable<HttpResult> logOffAccount(@FieldMap Map<String, String> paramsMap);

    /**
     * Returns TotalIntegral; the donated total comes from its own method and type.
     */
    @FormUrlEncoded
    @POST("v2/integral/my/total/integral")
    Observable<HttpResult<TotalIntegral>> getTotalIntegral(@FieldMap Map<String, String> paramsMap);

    /**
     * The leading slash resolves from the host root, so any path on the base URL is dropped,
     * unlike the relative v2 paths elsewhere.
     */
    @FormUrlEncoded
    @POST("/v2/news/replay/save")
    Observable<HttpResult> sendComment(@FieldMap Map<String, String> paramsMap);

    /**
     * Typed as HttpResult<Object>, so the payload is whatever the converter builds for Object; the
     * path also has no v2 prefix.
     */
    @FormUrlEncoded
    @POST("feedback")
    Observable<HttpResult<Object>> feedback(@FieldMap Map<String, String> paramsMap);

    /**
     * Returns one LiveAnnounce object, while getLivingNews returns LivingNews.
     */
    @FormUrlEncoded
    @POST("v2/living/center")
    Observable<HttpResult<LiveAnnounce>> getLivingCenter(@FieldMap Map<String, String> paramsMap);

    @FormUrlEncoded
    @POST("v2/living/news")
    Observable<HttpResult<LivingNews>> getLivingNews(@FieldMap Map<String, String> paramsMap);

    /**
     * The payload is a Boolean; unboxing it into a primitive boolean throws NullPointerException
     * when the payload is absent.
     */
    @FormUrlEncoded
    @POST("v2/living/newsOrder")
    Observable<HttpResult<Boolean>> orderLivingNews(@FieldMap Map<String, String> paramsMap);

    /**
     * Returns a Page of NewsListShowV2Vo, like the push history lists below.
     */
    @FormUrlEncoded
    @POST("v2/living/reservation")
    Observable<HttpResult<Page<NewsListShowV2Vo>>> getLiveAppointment(@FieldMap Map<String, String> paramsMap);


    /**
     * Shares Page<NewsListShowV2Vo> with getPushHistoryNews; only the path differs.
     */
    @FormUrlEncoded
    @POST("v2/push_history/getTop")
    Observable<HttpResult<Page<NewsListShowV2Vo>>> getPushHistoryTop(@FieldMap Map<String, String> paramsMap);

    @FormUrlEncoded
    @POST("v2/push_history/get_personal_push_history")
    Observable<HttpResult<Page<NewsListShowV2Vo>>> getPushHistoryNews(@FieldMap Map<String, String> paramsMap);


    /**
     * Returns one RankEntity rather than a Page, so any ranking list sits inside that object.
     */
    @FormUrlEncoded
    @POST("v2/integral/ranking_list")
    Observable<HttpResult<RankEntity>> getRankingList(@FieldMap Map<String, String> paramsMap);

    /**
     * GET with only the four common query values and no paging key.
     */
    @GET("v2/mediumProduct/getMediumProductNews")
    Observable<HttpResult<MediumProductListV2Vo>> getMediumProductNews(
            @Query("uuid") String uuid,
            @Query("uid") String uid,
            @Query("platform") String platform,
            @Query("clientversion") String clientversion
    );

    /**
     * The map is sent as form fields, and the result is an AuthorityReleaseNews object.
     */
    @FormUrlEncoded
    @POST("v2/authorityRelease/getSectionNews")
    Observable<HttpResult<AuthorityReleaseNews>> getAuthorityReleaseList(
            @FieldMap Map<String, String> paramsMap);

    /**
     * The count path is v2/system/message/quantity, while the list below uses
     * v2/message/system/list; the segment order differs between them.
     */
    @FormUrlEncoded
    @POST("v2/system/message/quantity")
    Observable<HttpResult<MessageCountInfo>>  getMessageCount(@FieldMap Map<String,String> paramsMap);

    /**
     * Paged SystemmessageVo items; the count call above returns only a MessageCountInfo.
     */
    @FormUrlEncoded
    @POST("v2/message/system/list")
    Observable<HttpResult<Page<SystemmessageVo>>> getSystemList(@FieldMap Map<String, String> paramsMap);
    /*公益*/

    @FormUrlEncoded
    @POST("v2/publicWelfare/detail")
    Observable<HttpResult<PublicBenefit>> getPublicWelfareDetail(@FieldMap Map<String, String> paramsMap);

    /**
     * Shares Page<PublicBenefitInfo> with getPublicWelPersonList and getPublicWelfareList; only
     * the paths differ.
     */
    @FormUrlEncoded
    @POST("v2/publicWelfare/personal_created_list")
    Observable<HttpResult<Page<PublicBenefitInfo>>> getPublicWelPersonCreateList(@FieldMap Map<String, String> paramsMap);

    @FormUrlEncoded
    @POST("v2/publicWelfare/personal_list")
    Observable<HttpResult<Page<PublicBenefitInfo>>> getPublicWelPersonList(@FieldMap Map<String, String> paramsMap);

    /**
     * Returns PublicBenefit, the same type as getPublicWelfareDetail, from a personal path.
     */
    @FormUrlEncoded
    @POST("v2/publicWelfare/personal/detail")
    Observable<HttpResult<PublicBenefit>> getPublicWelfarePersonnalDetail(@FieldMap Map<String, String> paramsMap);
    /**
     * Paged PublicBenefitInfo items, the same item type as the two personal lists.
     */
    @FormUrlEncoded
    @POST("v2/publicWelfare/list")
    Observable<HttpResult<Page<PublicBenefitInfo>>> getPublicWelfareList(@FieldMap Map<String, String> paramsMap);

    /**
     * Creation returns only the envelope, so no created object comes back typed.
     */
    @FormUrlEncoded
    @POST("v2/publicWelfare/create")
    Observable<HttpResult> createPublicWelfare(@FieldMap Map<String,String> paramsMap);

    /**
     * The relative upload path, unlike upPicture's /upload, resolves under the base URL's path.
     * The argument named uuid is sent under the query key uid, and the body is parsed straight
     * into UploadCoverImgInfo.
     */
    @Multipart
    @POST("upload")
    Observable<UploadCoverImgInfo> uploadCoverImg(@Query("uid")String uuid, @Part MultipartBody.Part file);

    /**
     * Takes no arguments, so the request carries no uuid, platform or clientversion; the path
     * starts with a capital letter and is sent as written.
     */
    @GET("IndexColour/get")
    Observable<HttpResult<IndexColor>> getIndexColor();

    /**
     * Returns one PosterInfo object inside the envelope.
     */
    @FormUrlEncoded
    @POST("poster/get/poster/images")
    Observable<HttpResult<PosterInfo>> getPosterImages(@FieldMap Map<String, String> paramsMap);

    /* 热词 start*/
    @FormUrlEncoded
    @POST("hot/word")
    Observable<HttpResult<List<Hotword>>> getHotWord(@FieldMap Map<String,String> paramsMap);

    /* 热词 end*/

    /* 政务 start*/
    @FormUrlEncoded
    @POST("v2/policy/list/index")
    Observable<HttpResult<NewPolicyV2Vo>> getPolicys(@FieldMap Map<String,String> paramsMap);

    /* 政务 end*/

    /*城市新闻*/
    @FormUrlEncoded
    @POST("v2/citynews/list")
    Observable<HttpResult<CityNews>> getCityNews(@FieldMap Map<String,String> paramsMap);
    /* 城市新闻 */

    @POST("v2/depart/list")
    public Observable<HttpResult<Page<Department>>> getDepart(@Query("areaid") String areaid,
                                                              @Query("uuid") String uuid,
                                                              @Query("platform") String platform,
                                                              @Query("clientversion") String clientversion);
    /* 申请发号 */
    @FormUrlEncoded
    @POST("v2/release/number/apply")
    public Observable<HttpResult> applyReleaseNum(@FieldMap Map<String,String> paramsMap);

    /* 发号列表*/
    @FormUrlEncoded
    @POST("v2/release/number/data")
    public Observable<HttpResult<Page<ReleaseNumberNews>>> getReleaseData(@FieldMap Map<String,String> paramsMap);

    /* 热点问答列表*/
    @GET("v2/question/hot-black")
    public Observable<HttpResult<List<HotListVo>>> getHotBlackList(@Query("isblack") int isblack,
                                                                    @Query("uuid") String uuid,
                                                                    @Query("platform") String platform,
                                                                    @Query("clientversion") String clientversion
    );

    /* 提交问题*/
    @FormUrlEncoded
    @POST("v2/question/add")
    public Observable<QuestionResultBean> postQuestion(@FieldMap Map<String,String> params
                                                       );

    /* 已捐献总积分*/
    @FormUrlEncoded
    @POST("v2/integral/donated_total_integral")
    public Observable<HttpResult<DonatedTotalIntegral>> getDonatedTotalIntegral(@FieldMap Map<String,String> paramsMap);


    /*公益捐献检测*/
    @FormUrlEncoded
    @POST("v2/integral/checkUserHistory")
    public Observable<HttpResult<IntegralStatus>> checkUserHistory(@FieldMap Map<String,String> paramsMap);

    /**
     * Same GET path and query keys as getSectionList, but the body is parsed into
     * WeixinReleaseBean, so the response must fit whichever type the chosen method declares.
     */
    @GET("v2/news/section")
    public Observable<HttpResult<WeixinReleaseBean>> getWeixinList(@Query("uuid") String uuid,
                                                                             @Query("uid") String uid,
                                                                             @Query("platform") String platform,
                                                                             @Query("clientversion") String clientversion,
                                                                             @Query("sectionid") String sectionid,
                                                                             @Query("sectioncode") String sectioncode,
                                                                             @Query("page") int page,
                                                                             @Query("matrixtype") int matrixtype);

    /**
     * GET overload of the form getWebapp, with a different path and a FocusOneBean result; the
     * Java compiler picks between them by the arguments passed.
     */
    @GET("v2/util/webapp") Observable<HttpResult<FocusOneBean>> getWebapp(
            @Query("uuid") String uuid,
            @Query("uid") String uid,
            @Query("platform") String platform,
            @Query("clientversion") String clientversion);
    /*入驻管理*/
    @FormUrlEncoded
    @POST("v2/release/number/verify")
    Observable<HttpResult<VerifyInfo>> verify(@FieldMap Map<String, String> paramsMap);

    /*订阅板块*/
    @GET("v2/section/subscribe")
    Observable<HttpResult<SectionV2Vo>> postSubscribe(
            @Query("sectionid") int sectionid,
            @Query("type") int type,
            @Query("uuid") String uuid,
            @Query("uid") String uid,
            @Query("platform") String platform,
            @Query("clientversion") String clientversion

    );

    /*订阅板块*/
    @FormUrlEncoded
    @POST("v2/section/subscribe")
    Observable<HttpResult<SectionV2Vo>> postSubscribe(@FieldMap Map<String, String> paramsMap);

    /*订阅管理列表*/
    @GET("v2/section/subscribe-manage")
    Observable<HttpResult<SectionListData>> getSubscribeManage(
            @Query("showInSubscribeManage") int showInSubscribeManage,
            @Query("areaid") int areaid,
            @Query("uuid") String uuid,
            @Query("uid") String uid,
            @Query("platform") String platform,
            @Query("clientversion") String clientversion
    );

    /*自媒体列表*/
    @GET("v2/news-subscribe/mysubscribe")
    Observable<HttpResult<MySubscribeBean>> getMySubscribe(
            @Query("matrixtype") String matrixtype,
            @Query("page")int page,
            @Query("uuid") String uuid,
            @Query("uid") String uid,
            @Query("platform") String platform,
            @Query("clientversion") String clientversion


    );

    /**
     * nid and page are ints and are always sent, including zero; null uuid or uid values are left
     * out of the URL.
     */
    @GET("v2/news-subscribe/personalize")
    Observable<HttpResult<NewsSubscribeBean>> getNewsSubscribe(
            @Query("nid") int nid, @Query("page") int page, @Query("uuid") String uuid, @Query("uid") String uid,
            @Query("platform") String platform, @Query("clientversion") String clientversion
    );
    /**
     * Although the name begins with post, this is a GET, and the body is parsed straight into
     * ExcludeResultBean without the HttpResult envelope.
     */
    @GET("v2/news-preference/exclude")
    Observable<ExcludeResultBean> postExclude(@Query("nid") int nid,
                                             @Query("uuid") String uuid,
                                             @Query("uid") String uid,
                                             @Query("platform") String platform,
                                             @Query("clientversion") String clientversion
    );

    /**
     * Same path as getNewsSubscribeMatrixList, which parses the response as Page<SectionV2Vo>
     * instead.
     */
    @FormUrlEncoded
    @POST("v2/news-subscribe/matrixList")
    Observable<HttpResult<SubscriptionCategoryItemsList>> getSubscribeMatrixList(@FieldMap Map<String, String> paramsMap);

    /**
     * A null keyword is left out of the URL, while an empty string sends keyword= with no value;
     * areasection, id and page are ints and always sent.
     */
    @GET("v2/section/subscription-category-items")
    Observable<HttpResult<SubscriptionCategoryItemsList>> getSubscriptionItems(@Query("areasection") int areasection,
                                                                               @Query("id") int id,
                                                                               @Query("uid") String uid,
                                                                               @Query("page") int page,
                                                                               @Query("keyword") String keyword,
                                                                               @Query("uuid") String uuid,
                                                                               @Query("platform") String platform,
                                                                               @Query("clientversion") String clientversion);

    /**
     * Form twin of getSubscribeMatrixList with a paged SectionV2Vo result; the server response
     * must fit this shape when this method is called.
     */
    @FormUrlEncoded
    @POST("v2/news-subscribe/matrixList")
    Observable<HttpResult<Page<SectionV2Vo>>> getNewsSubscribeMatrixList(@FieldMap Map<String, String> paramsMap);

    /* 获取启动背景图*/
    @FormUrlEncoded
    @POST("v2/util/start-logo")
    Observable<StartLogoBean> getStartLogo(@FieldMap Map<String,String> paramsMap);
}
