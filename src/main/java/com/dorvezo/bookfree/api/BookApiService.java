/*
 * Declares a book-reading backend's HTTP endpoints as a Retrofit service: login and accounts,
 * bookshelf, chapters, comments, payments, sign-in, tickets, adverts and feedback. Each method
 * maps to one POST request and returns an RxJava 1 Observable that emits the response body
 * converted into an entity class. Callers build a string map of parameters for each call. Most
 * methods send that map as a form-encoded body; the three Sign methods send it as query
 * parameters; the avatar and feedback uploads send it as a query string alongside multipart file
 * parts. The interface holds no state, and a Retrofit instance with a base URL, a converter and an
 * RxJava call adapter generates its implementation.
 */
package com.dorvezo.bookfree.api;

import com.zaldavia.dev.libs.base.entity.BaseEntity;
import com.dorvezo.bookfree.bean.AdvertConfigEntity;
import com.dorvezo.bookfree.bean.AdvertTimeEntity;
import com.dorvezo.bookfree.bean.AutoSubscribeEntity;
import com.dorvezo.bookfree.bean.BookChaptersEntity;
import com.dorvezo.bookfree.bean.BookCommentEntity;
import com.dorvezo.bookfree.bean.BookDetailEntity;
import com.dorvezo.bookfree.bean.BookDownloadEntity;
import com.dorvezo.bookfree.bean.ChapterReadEntity;
import com.dorvezo.bookfree.bean.ChapterRecommendEntity;
import com.dorvezo.bookfree.bean.ChoiceEntity;
import com.dorvezo.bookfree.bean.ClassifyBookInfoEntity;
import com.dorvezo.bookfree.bean.ClassifyInfoEntity;
import com.dorvezo.bookfree.bean.DownChapterEntity;
import com.dorvezo.bookfree.bean.FansInfoEntity;
import com.dorvezo.bookfree.bean.FeedBackEntity;
import com.dorvezo.bookfree.bean.FirstLoginEntity;
import com.dorvezo.bookfree.bean.ForceLoginEntity;
import com.dorvezo.bookfree.bean.FreeRecommendEntity;
import com.dorvezo.bookfree.bean.HomePageRecommendEntity;
import com.dorvezo.bookfree.bean.IPaynowOrderInfoEntity;
import com.dorvezo.bookfree.bean.IndexTui;
import com.dorvezo.bookfree.bean.InvitesAcceptEntity;
import com.dorvezo.bookfree.bean.InvitesEntity;
import com.dorvezo.bookfree.bean.LoginTipEntity;
import com.dorvezo.bookfree.bean.ManitoEntity;
import com.dorvezo.bookfree.bean.ManitoListInfoEntity;
import com.dorvezo.bookfree.bean.MoreLikeChoiceEntity;
import com.dorvezo.bookfree.bean.MoreRecommondInfoEntity;
import com.dorvezo.bookfree.bean.NavListEntity;
import com.dorvezo.bookfree.bean.NewSignDataEntity;
import com.dorvezo.bookfree.bean.NoAdEntity;
import com.dorvezo.bookfree.bean.OrderInfoEntity;
import com.dorvezo.bookfree.bean.PaymentEntity;
import com.dorvezo.bookfree.bean.RankListInfoEntity;
import com.dorvezo.bookfree.bean.RechargeInfoEntity;
import com.dorvezo.bookfree.bean.RechargeTipsEntity;
import com.dorvezo.bookfree.bean.RecommendEntity;
import com.dorvezo.bookfree.bean.ReplayCommentEntity;
import com.dorvezo.bookfree.bean.SearchKeywordsEntity;
import com.dorvezo.bookfree.bean.SearchResultEntity;
import com.dorvezo.bookfree.bean.SexPageEntity;
import com.dorvezo.bookfree.bean.SexPageMoreEntity;
import com.dorvezo.bookfree.bean.SignInfoEntity;
import com.dorvezo.bookfree.bean.StartImagesEntity;
import com.dorvezo.bookfree.bean.SysDataEntity;
import com.dorvezo.bookfree.bean.TicketFragmentEntity;
import com.dorvezo.bookfree.bean.TicketInfoEntity;
import com.dorvezo.bookfree.bean.TicketsListEntity;
import com.dorvezo.bookfree.bean.UserConsumeEntity;
import com.dorvezo.bookfree.bean.UserInfoEntity;
import com.dorvezo.bookfree.bean.UserRecordEntity;
import com.dorvezo.bookfree.bean.UserStatusEntity;
import com.dorvezo.bookfree.bean.VersionInfoEntity;
import com.dorvezo.bookfree.bean.VipNavListEntity;

import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * Each Observable is cold: nothing is sent until it is subscribed, and each subscription issues a
 * fresh request. A parameter map must not be null, and neither may any of its keys or values, or
 * Retrofit throws while building the request. Paths with no leading slash resolve beneath the base
 * URL's own path, while paths starting with a slash resolve from the host root, so the two kinds
 * differ only when the base URL has a path.
 */
public interface BookApiService {

    @FormUrlEncoded
    @POST("api/sys/payconfigcs")
    Observable<PaymentEntity> getPaymentList(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/Pay/MoneyList")
    Observable<RechargeInfoEntity> getMoneyList(@FieldMap Map<String, String> map);

    /**
     * Shares its endpoint with ipaynowConfirm just below. The two build identical requests for the
     * same map and differ only in the entity the response is converted into, so the caller must
     * pick the method whose entity matches the reply it expects.
     */
    @FormUrlEncoded
    @POST("api/Pay/Confirm")
    Observable<OrderInfoEntity> payConfirm(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/Pay/Confirm")
    Observable<IPaynowOrderInfoEntity> ipaynowConfirm(@FieldMap Map<String, String> map);

    /**
     * login, verifyLogin, register, checkBind, thirdLogin, bindAccount and authorLogin all convert
     * their responses to UserInfoEntity, so one result handler can serve any of these sign-in
     * routes.
     */
    @FormUrlEncoded
    @POST("api/PersonalCenter/UserLogin")
    Observable<UserInfoEntity> login(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/PersonalCenter/MobileLogin")
    Observable<UserInfoEntity> verifyLogin(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/PersonalCenter/Info")
    Observable<UserInfoEntity> getUserInfo(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/PersonalCenter/EditUser")
    Observable<UserInfoEntity> editUserInfo(@FieldMap Map<String, String> map);

    /**
     * Its path differs from getUserStatus's only in letter case, yet the responses are read as
     * different entities. Whether both reach the same server handler depends on how the server
     * matches paths.
     */
    @FormUrlEncoded
    @POST("api/PersonalCenter/UserStatus")
    Observable<UserInfoEntity> getActivityStatus(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/personalcenter/userStatus")
    Observable<UserStatusEntity> getUserStatus(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/PersonalCenter/UserReceive")
    Observable<FirstLoginEntity> firstLogin(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/ReadingCenter/BookInfo")
    Observable<BookDetailEntity> getBookInfo(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/ReadingCenter/ChapterList")
    Observable<BookChaptersEntity> getBookToc(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/v2/ReadingCenter/ChapterContent")
    Observable<ChapterReadEntity> getChapterRead(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/BookStorage/navlistv2")
    Observable<NavListEntity> getNavList(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/BookCase/Init")
    Observable<RecommendEntity> getBookCase(@FieldMap Map<String, String> map);

    /**
     * Add and delete have no endpoint-specific response class, so the caller can read only what
     * BaseEntity declares from the reply.
     */
    @FormUrlEncoded
    @POST("api/BookCase/Add")
    Observable<BaseEntity> addBookCase(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/BookCase/Delete")
    Observable<BaseEntity> deleteBook(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/BookStorage/Search")
    Observable<SearchResultEntity> getSearchInfo(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/BookStorage/VIPNavList")
    Observable<VipNavListEntity> getVipNavList(@FieldMap Map<String, String> map);

    /**
     * Same endpoint and same entity as userConsumeData further down, so the two methods produce
     * identical requests for the same map.
     */
    @FormUrlEncoded
    @POST("api/OperationCenter/OperInit")
    Observable<UserConsumeEntity> getProp(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/OperationCenter/RankOfReward")
    Observable<FansInfoEntity> getMoreProp(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/OperationCenter/Reward")
    Observable<BaseEntity> saveProp(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/OperationCenter/Grade")
    Observable<BaseEntity> bookIntegral(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/OperationCenter/GetComments")
    Observable<BookCommentEntity> getTopic(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/OperationCenter/GetReplyList")
    Observable<ReplayCommentEntity> getReply(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/OperationCenter/Comment")
    Observable<BaseEntity> addTopic(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/OperationCenter/Reply")
    Observable<BaseEntity> addReplyComment(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/PersonalCenter/BindMobile")
    Observable<BaseEntity> bindPhone(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/PersonalCenter/ModifyPwd")
    Observable<BaseEntity> changePassword(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/PersonalCenter/RetrievePwd")
    Observable<BaseEntity> findPassWord(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/PersonalCenter/MobileRegister")
    Observable<UserInfoEntity> register(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/Sys/SendSmsAuthCode")
    Observable<BaseEntity> getVerifyCode(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/OperationCenter/SubscribeChapter")
    Observable<BaseEntity> buyChapter(@FieldMap Map<String, String> map);

    /**
     * The leading slash makes this resolve from the host root rather than beneath the base URL's
     * path, unlike its neighbours.
     */
    @FormUrlEncoded
    @POST("/api/readingcenter/getendrecommend")
    Observable<ChapterRecommendEntity> getendrecommend(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/invites/accept")
    Observable<InvitesAcceptEntity> acceptInvites(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/invites/getvip")
    Observable<BaseEntity> getVip(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/PersonalCenter/OAuthCheck")
    Observable<UserInfoEntity> checkBind(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/invites/noadV2")
    Observable<NoAdEntity> setNoAd(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/PersonalCenter/OAuthLogin")
    Observable<UserInfoEntity> thirdLogin(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/invites")
    Observable<InvitesEntity> getInvites(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/PersonalCenter/OAuthBind")
    Observable<UserInfoEntity> bindAccount(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("/api/Sys/PopUp")
    Observable<ForceLoginEntity> forceLogin(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/personalCenter/newToken")
    Observable<BaseEntity> openRewardVideo(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/personalcenter/guest")
    Observable<UserInfoEntity> authorLogin(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/BookStorage/SearchHot")
    Observable<SearchKeywordsEntity> getSearchKeywords(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/Pay/LogPay")
    Observable<UserRecordEntity> getPayRecord(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/OperationCenter/AutoSubscribe")
    Observable<BaseEntity> autoSubscribe(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/OperationCenter/CancelMonthlyPay")
    Observable<BaseEntity> cancelMonthlyPay(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/OperationCenter/IsAutoSubscribe")
    Observable<AutoSubscribeEntity> isAutoSubscribe(@FieldMap Map<String, String> map);

    /**
     * This method and CSGetChaptersByBatch also start with a slash, so they bypass any path in the
     * base URL. They return different entities for the chapter list and for a batch of chapters.
     */
    @FormUrlEncoded
    @POST("/api/BookStorage/CSGetChapterList")
    Observable<BookDownloadEntity> CSGetChapterList(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("/api/BookStorage/CSGetChaptersByBatch")
    Observable<DownChapterEntity> CSGetChaptersByBatch(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/OperationCenter/SubscriptionRecord")
    Observable<UserRecordEntity> getSubRecord(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/OperationCenter/AutoSubscriptionRecord")
    Observable<UserRecordEntity> getAutoSubRecord(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/OperationCenter/DelAutoSubscribe")
    Observable<BaseEntity> delAutoSubRecord(@FieldMap Map<String, String> map);

    @POST("Sign/getToday")
    Observable<SignInfoEntity> getTodaySign(@QueryMap Map<String, String> param);

    @POST("Sign/doSign2")
    Observable<SignInfoEntity> doSign(@QueryMap Map<String, String> param);

    @POST("Sign/list2")
    Observable<SignInfoEntity> getSignList(@QueryMap Map<String, String> param);

    @FormUrlEncoded
    @POST("api/OperationCenter/Recomm")
    Observable<BaseEntity> recomm(@FieldMap Map<String, String> map);

    /**
     * Unlike the Sign methods above, this sign-in request carries its parameters as form fields in
     * the body and uses an api path.
     */
    @FormUrlEncoded
    @POST("api/task/getSigninInfo")
    Observable<NewSignDataEntity> getSignData(@FieldMap Map<String, String> map);

    /**
     * The whole relative path comes from the url argument in place of a fixed route. The caller
     * decides which endpoint is hit, and the value resolves against the base URL in the same way
     * as the fixed paths.
     */
    @FormUrlEncoded
    @POST("{url}")
    Observable<SexPageEntity> homeSexInfo(@Path("url") String url, @FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("/api/BookStorage/MoreLikesBookList")
    Observable<MoreLikeChoiceEntity> moreLikesBookList(@FieldMap Map<String, String> map);

    /**
     * Same caller-chosen path template as homeSexInfo, but the reply is converted to
     * SexPageMoreEntity. The url passed must therefore be an endpoint whose response fits that
     * entity.
     */
    @FormUrlEncoded
    @POST("{url}")
    Observable<SexPageMoreEntity> getSexPageMoreInfo(@Path("url") String url, @FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/v2/BookStorage/Filter")
    Observable<ClassifyBookInfoEntity> filter(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/v2/OperationCenter/FreelyReadChapter")
    Observable<BaseEntity> freelyReadChapter(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/v2/Sys/Init")
    Observable<SysDataEntity> sysInit(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/v2/Sys/UploadRegisterId")
    Observable<BaseEntity> uploadRegisterId(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/BookStorage/Recommend")
    Observable<IndexTui> getFeaturedIndex(@FieldMap Map<String, String> map);

    /**
     * Multipart request. The map goes into the query string, and file is the only body part.
     * Retrofit skips a null part, and OkHttp refuses to build a multipart body with no parts, so
     * file must be non-null.
     */
    @Multipart
    @POST("services/appService.aspx")
    Observable<UserInfoEntity> uploadAvatar(@QueryMap Map<String, String> map, @Part MultipartBody.Part file);

    @FormUrlEncoded
    @POST("api/BookStorage/MoreRecommend")
    Observable<MoreRecommondInfoEntity> getMoreRecommondInfo(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/v2/PersonalCenter/SetPreference")
    Observable<BaseEntity> setPreference(@FieldMap Map<String, String> map);

    /**
     * Duplicates getProp's endpoint and entity, so either method can be used for this request.
     */
    @FormUrlEncoded
    @POST("api/OperationCenter/OperInit")
    Observable<UserConsumeEntity> userConsumeData(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/BookStorage/BookCategory")
    Observable<ClassifyInfoEntity> bookClassInit(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/BookStorage/MoreFree")
    Observable<ChoiceEntity> limitBookMore(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/v2/BookStorage/CompletePage")
    Observable<HomePageRecommendEntity> completePage(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/v2/BookStorage/FreePage")
    Observable<FreeRecommendEntity> freePage(@FieldMap Map<String, String> map);

    /**
     * completePage, wellChosen, wellChosenMale, wellChosenFemale and manitoPage all return
     * HomePageRecommendEntity, so one parser and one screen layout can handle any of these pages.
     */
    @FormUrlEncoded
    @POST("api/v2/BookStorage/WellChosen")
    Observable<HomePageRecommendEntity> wellChosen(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/v2/BookStorage/WellChosenMale")
    Observable<HomePageRecommendEntity> wellChosenMale(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/v2/BookStorage/WellChosenFemale")
    Observable<HomePageRecommendEntity> wellChosenFemale(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/v2/BookStorage/BookCharts")
    Observable<RankListInfoEntity> getRankList(@FieldMap Map<String, String> map);

    /**
     * A third caller-chosen path, this time read as ChoiceEntity, the same entity limitBookMore
     * returns for its fixed route.
     */
    @FormUrlEncoded
    @POST("{url}")
    Observable<ChoiceEntity> wellChosenFree(@Path("url") String url, @FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/task/getUserBookCouponsLog")
    Observable<TicketFragmentEntity> getFragmentTicketsList(@FieldMap Map<String, String> map);

    /**
     * The path opens with a numeric segment instead of api, Sign or services. It has no leading
     * slash, so it still sits beneath the base URL's path.
     */
    @FormUrlEncoded
    @POST("3/Book/UserBookTicket")
    Observable<TicketInfoEntity> getUserBookTicket(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/task/getUserBookCouponsAmount")
    Observable<TicketsListEntity> getTicketsList(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/OperationCenter/Ticket")
    Observable<BaseEntity> ticket(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/sys/advertConfigsV2")
    Observable<AdvertConfigEntity> getAdvertScreen(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/v2/BookStorage/ManitoPage")
    Observable<HomePageRecommendEntity> manitoPage(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/v2/BookStorage/ManitoList")
    Observable<ManitoListInfoEntity> manitoList(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/v2/BookStorage/ManitoInfoPage")
    Observable<ManitoEntity> manitoInfoPage(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/v2/PersonalCenter/LoginTip")
    Observable<LoginTipEntity> loginTip(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/Pay/NoticeOfPay")
    Observable<RechargeTipsEntity> noticePay(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/sys/startimg")
    Observable<StartImagesEntity> getStartImages(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/Sys/CheckAppVersion")
    Observable<VersionInfoEntity> checkVersion(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/Sys/AdvertShowTimes")
    Observable<AdvertTimeEntity> getAdvertShowTimes(@FieldMap Map<String, String> map);

    /**
     * Leading slash, so the request goes to the host root whatever path the base URL carries.
     */
    @FormUrlEncoded
    @POST("/api/PersonalCenter/Accusation")
    Observable<BaseEntity> accusation(@FieldMap Map<String, String> map);

    /**
     * The parameters travel in the query string, and up to four files go in the body. Any of the
     * four parts may be null and is then left out, but at least one must be present or building
     * the multipart body fails.
     */
    @Multipart
    @POST("api/v4/usercenter/feedback")
    Observable<FeedBackEntity> feedBack(@QueryMap Map<String, String> param, @Part MultipartBody.Part file,
                                        @Part MultipartBody.Part file1,@Part MultipartBody.Part file2,@Part MultipartBody.Part file3);
}
