/*
 * Builds the HTTP client and the Retrofit service behind every server call, and exposes each
 * remote endpoint as a method that returns an RxJava Observable. initOkHttpClient assembles an
 * OkHttpClient whose first interceptor signs each outgoing request. A constructor wraps that
 * client in Retrofit with lenient Gson and creates BookApiService. Every endpoint method passes
 * its arguments to that service unchanged. Callers either share the lazily created static instance
 * through getInstance or make a one-off instance for another base URL, and setInstance drops the
 * shared one so the next getInstance rebuilds both client and service.
 */
package com.dorvezo.bookfree.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zaldavia.dev.libs.base.entity.BaseEntity;
import com.zaldavia.dev.libs.support.Logger;
import com.zaldavia.dev.libs.support.LoggingInterceptor;
import com.zaldavia.dev.libs.utils.LogUtils;
import com.zaldavia.dev.libs.utils.MD5Utils;
import com.zaldavia.dev.libs.utils.UrlUtil;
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

import java.io.IOException;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.Dispatcher;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.Util;

import okio.Buffer;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;

public class BookApi {

    /**
     * Shared instance, created on the first getInstance() call and cleared by setInstance();
     * getInstance(String) never reads or stores it.
     */
    public static BookApi instance;

    /**
     * Each call builds a new client with its own connection pool and dispatcher thread pool, so
     * every getInstance(String) call and every rebuild after setInstance() gets fresh ones.
     */
    public static OkHttpClient initOkHttpClient() {
        LoggingInterceptor logInterceptor = new LoggingInterceptor(new Logger());

        // LOG_SWITCH is read once per client build: BODY logs full request and response bodies,
        // NONE logs nothing, and changing the switch later does not affect clients already built.
        if (LogUtils.LOG_SWITCH) {
            logInterceptor.setLevel(LoggingInterceptor.Level.BODY);
        } else {
            logInterceptor.setLevel(LoggingInterceptor.Level.NONE);
        }

        CookieManager cookieManager = new CookieManager();
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);

        // Connect and read each time out after 30 seconds, and the pool keeps at most 6 idle
        // connections for 20 seconds each. ThreadPoolExecutor grows past its 4 core threads only
        // when its 32-slot queue is full. With 4 running and 32 waiting, the next call starts a
        // 5th thread, up to 8. With 8 running and 32 queued, DiscardOldestPolicy drops the
        // longest-waiting call to admit the new one. mInterceptor is added before logInterceptor,
        // so the logged request already carries sign.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .connectionPool(new ConnectionPool(6, 20, TimeUnit.SECONDS))
                .dispatcher(new Dispatcher(new ThreadPoolExecutor(4, 8, 30, TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>(32), Util.threadFactory("OkHttp Dispatcher", false), new ThreadPoolExecutor.DiscardOldestPolicy())))
                .retryOnConnectionFailure(true)
                .addInterceptor(mInterceptor)
                .addInterceptor(logInterceptor);

        return builder.build();
    }

    /**
     * Signs each request before it reaches the network. A form body gets a sign form field, and a
     * multipart body gets a sign query parameter computed from the URL query. Any other body
     * passes through unsigned. Being a static field, it is initialized when the class loads,
     * before initOkHttpClient can read it.
     */
    private static Interceptor mInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // The Content-Type header is added in all three branches, including multipart
            // requests.
            Request.Builder builder = request.newBuilder().addHeader("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            Map<String, String> maps;

            // The TreeMap sorts parameters by lowercased name, so the signature does not depend on
            // the order in which fields were added. If a name repeats, or two names match after
            // lowercasing, only the last value stays in the map, while the rebuilt body still
            // carries every field.
            if (request.body() instanceof FormBody) {
                FormBody.Builder bodyBuilder = new FormBody.Builder();
                maps = new TreeMap<>();
                FormBody formBody = (FormBody) request.body();
                //把原来的参数添加到新的构造器
                for (int i = 0; i < formBody.size(); i++) {
                    // Lowercasing applies only to the signing map; the body keeps each original
                    // name and encoded value. Values stay encoded until the whole string is
                    // URL-decoded after the key is appended.
                    maps.put(formBody.encodedName(i).toLowerCase(), formBody.encodedValue(i));
                    bodyBuilder.addEncoded(formBody.encodedName(i), formBody.encodedValue(i));
                }

                // TreeMap.toString() gives {book=3, uid=7}. Replacing commas with &, dropping the
                // braces and removing all spaces turns it into book=3&uid=7. For fields uid=7 and
                // Book=3, that is the signing input.
                String parms = maps.toString()
                        .replaceAll(",", "&")
                        .replace("{", "")
                        .replace("}", "")
                        .replaceAll(" ", "");


                // The key is appended after the sorted parameters, the string is URL-decoded, and
                // MD5Utils.getMD5String runs twice, the second time on the first result. With an
                // empty form body the map prints as {}, so the input is just &key= plus the key.
                String sign = MD5Utils.getMD5String(MD5Utils.getMD5String(UrlUtil.getURLDecoderString(parms+"&key=SIGN_KEY_PLACEHOLDER")));

                // Unlike the addEncoded() calls above, add() encodes the value itself. sign comes
                // after all original fields and is not part of its own input.
                bodyBuilder.add("sign",sign);
                // The rebuilt body replaces the original under the same method, so later
                // interceptors and the server receive the added field.
                builder.method(request.method(), bodyBuilder.build());
            } else if (request.body() instanceof MultipartBody){
                HttpUrl httpUrl = request.url();
                maps = new TreeMap<>();
                for (int i = 0; i < httpUrl.querySize(); i++) {
                    // Names and values are URL-encoded through UrlUtil before sorting, and the
                    // joined string is decoded again before hashing, as in the form branch.
                    maps.put(UrlUtil.getURLEncoderString(httpUrl.queryParameterName(i)).toLowerCase(), UrlUtil.getURLEncoderString(httpUrl.queryParameterValue(i)));
                }
                String parms = maps.toString()
                        .replaceAll(",", "&")
                        .replace("{", "")
                        .replace("}", "")
                        .replaceAll(" ", "");
                // Hashing matches the form branch: the key is appended, the string is decoded, and
                // MD5 is applied twice.
                String sign = MD5Utils.getMD5String(MD5Utils.getMD5String(UrlUtil.getURLDecoderString(parms+"&key=SIGN_KEY_PLACEHOLDER")));

                HttpUrl.Builder httpBuilder = httpUrl.newBuilder();
                // sign goes into the URL query, after any existing query parameters, and not into
                // the multipart body.
                httpBuilder.addQueryParameter("sign", sign);
                builder.url(httpBuilder.build());
            } else {
                // Bodies that are neither form nor multipart are not signed; the request continues
                // with only the added header.
                Buffer buffer = new Buffer();
                request.body().writeTo(buffer);
            }
            // builder carries the header and, in the first two branches, the new body or URL; the
            // original request object is left unchanged.
            return chain.proceed(builder.build());
        }
    };

    /**
     * Retrofit-generated implementation of BookApiService; every endpoint method below delegates
     * to it.
     */
    private BookApiService service;

    /**
     * Uses the fixed default base URL. setLenient lets Gson parse JSON that strict mode rejects.
     * The RxJava adapter makes each service call return an Observable that runs the request only
     * when subscribed.
     */
    public BookApi(OkHttpClient client) {
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.reader.example/")
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(client)
                .build();
        service = retrofit.create(BookApiService.class);
    }

    /**
     * Same setup with a caller-supplied base URL. Retrofit rejects a base URL whose path does not
     * end in a slash, so url must end with /.
     */
    public BookApi(OkHttpClient client, String url) {
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(url)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(client)
                .build();
        service = retrofit.create(BookApiService.class);
    }

    /**
     * Builds the shared instance with a new client on first use, then returns that same object
     * until setInstance() clears it.
     */
    public static BookApi getInstance() {
        if (instance == null) {
            instance = new BookApi(initOkHttpClient());
        }
        return instance;
    }

    /**
     * Returns a new, uncached instance with its own client on every call; the shared instance is
     * neither used nor replaced.
     */
    public static BookApi getInstance(String url) {
        return new BookApi(initOkHttpClient(), url);
    }

    /**
     * Drops the shared instance so the next getInstance() builds a fresh client and service;
     * callers still holding the old object keep using it.
     */
    public static void setInstance() {
        if (instance != null) {
            instance = null;
        }
    }


    /**
     * Like every endpoint method below, this forwards options unchanged to BookApiService, and
     * nothing is sent until the Observable is subscribed. Whether the entries are signed depends
     * on how the service sends them: form fields are always signed, while query parameters are
     * signed only when the request carries a multipart body.
     */
    public Observable<RecommendEntity> getBookCase(Map<String, String> options) {
        return service.getBookCase(options);
    }

    public Observable<BookChaptersEntity> getBookToc(Map<String, String> options) {
        return service.getBookToc(options);
    }

    public Observable<ChapterReadEntity> getChapterRead(Map<String, String> options) {
        return service.getChapterRead(options);
    }

    public Observable<BookDetailEntity> getBookInfo(Map<String, String> options) {
        return service.getBookInfo(options);
    }

    public Observable<UserConsumeEntity> getProp(Map<String, String> options) {
        return service.getProp(options);
    }

    public Observable<RechargeInfoEntity> getMoneyList(Map<String, String> options) {
        return service.getMoneyList(options);
    }

    public Observable<FirstLoginEntity> firstLogin(Map<String, String> options) {
        return service.firstLogin(options);
    }

    public Observable<UserInfoEntity> register(Map<String, String> options) {
        return service.register(options);
    }

    public Observable<BaseEntity> getVerifyCode(Map<String, String> options) {
        return service.getVerifyCode(options);
    }

    public Observable<UserInfoEntity> login(Map<String, String> options) {
        return service.login(options);
    }

    public Observable<UserInfoEntity> thirdLogin(Map<String, String> options) {
        return service.thirdLogin(options);
    }

    public Observable<UserInfoEntity> verifyLogin(Map<String, String> options) {
        return service.verifyLogin(options);
    }

    public Observable<BaseEntity> findPassWord(Map<String, String> options) {
        return service.findPassWord(options);
    }

    public Observable<BaseEntity> changePassword(Map<String, String> options) {
        return service.changePassword(options);
    }

    public Observable<UserInfoEntity> checkBind(Map<String, String> options) {
        return service.checkBind(options);
    }

    public Observable<UserInfoEntity> bindAccount(Map<String, String> options) {
        return service.bindAccount(options);
    }

    public Observable<BaseEntity> bindPhone(Map<String, String> options) {
        return service.bindPhone(options);
    }

    public Observable<UserInfoEntity> getUserInfo(Map<String, String> options) {
        return service.getUserInfo(options);
    }

    public Observable<UserInfoEntity> editUserInfo(Map<String, String> options) {
        return service.editUserInfo(options);
    }

    public Observable<BaseEntity> setPreference(Map<String, String> options) {
        return service.setPreference(options);
    }

    public Observable<UserInfoEntity> getActivityStatus(Map<String, String> options) {
        return service.getActivityStatus(options);
    }

    /**
     * This call carries a multipart body, so the interceptor signs only URL query parameters. The
     * options enter the signature only if the service puts them in the query, and the avatar part
     * is never hashed.
     */
    public Observable<UserInfoEntity> uploadAvatar(Map<String, String> options, MultipartBody.Part part) {
        return service.uploadAvatar(options, part);
    }

    public Observable<BaseEntity> deleteBook(Map<String, String> options) {
        return service.deleteBook(options);
    }

    public Observable<BaseEntity> addBookCase(Map<String, String> options) {
        return service.addBookCase(options);
    }

    public Observable<BaseEntity> buyChapter(Map<String, String> options) {
        return service.buyChapter(options);
    }

    public Observable<BaseEntity> saveProp(Map<String, String> options) {
        return service.saveProp(options);
    }

    public Observable<IndexTui> getFeaturedIndex(Map<String, String> options) {
        return service.getFeaturedIndex(options);
    }

    public Observable<RankListInfoEntity> getRankList(Map<String, String> options) {
        return service.getRankList(options);
    }

    public Observable<MoreRecommondInfoEntity> getMoreRecommondInfo(Map<String, String> options) {
        return service.getMoreRecommondInfo(options);
    }

    public Observable<SearchKeywordsEntity> getSearchKeywords(Map<String, String> options) {
        return service.getSearchKeywords(options);
    }

    public Observable<SearchResultEntity> getSearchInfo(Map<String, String> options) {
        return service.getSearchInfo(options);
    }

    public Observable<BookCommentEntity> getTopic(Map<String, String> options) {
        return service.getTopic(options);
    }

    public Observable<VersionInfoEntity> checkVersion(Map<String, String> options) {
        return service.checkVersion(options);
    }

    public Observable<ReplayCommentEntity> getReply(Map<String, String> options) {
        return service.getReply(options);
    }

    public Observable<BaseEntity> addReplyComment(Map<String, String> options) {
        return service.addReplyComment(options);
    }

    public Observable<BaseEntity> addTopic(Map<String, String> options) {
        return service.addTopic(options);
    }

    public Observable<FansInfoEntity> getMoreProp(Map<String, String> options) {
        return service.getMoreProp(options);
    }

    public Observable<UserRecordEntity> getPayRecord(Map<String, String> options) {
        return service.getPayRecord(options);
    }

    public Observable<UserRecordEntity> getSubRecord(Map<String, String> options) {
        return service.getSubRecord(options);
    }

    public Observable<UserRecordEntity> getAutoSubRecord(Map<String, String> options) {
        return service.getAutoSubRecord(options);
    }

    public Observable<BaseEntity> delAutoSubRecord(Map<String, String> options) {
        return service.delAutoSubRecord(options);
    }

    public Observable<TicketInfoEntity> getUserBookTicket(Map<String, String> options) {
        return service.getUserBookTicket(options);
    }

    public Observable<BaseEntity> ticket(Map<String, String> options) {
        return service.ticket(options);
    }

    public Observable<BaseEntity> recomm(Map<String, String> options) {
        return service.recomm(options);
    }

    public Observable<BaseEntity> bookIntegral(Map<String, String> options) {
        return service.bookIntegral(options);
    }

    /**
     * getSignList, doSign and getTodaySign all return SignInfoEntity, so callers read sign-in
     * state from the same type whichever call they use.
     */
    public Observable<SignInfoEntity> getSignList(Map<String, String> options) {
        return service.getSignList(options);
    }

    public Observable<SignInfoEntity> doSign(Map<String, String> options) {
        return service.doSign(options);
    }

    public Observable<SignInfoEntity> getTodaySign(Map<String, String> options) {
        return service.getTodaySign(options);
    }

    public Observable<RechargeTipsEntity> noticePay(Map<String, String> options) {
        return service.noticePay(options);
    }

    public Observable<OrderInfoEntity> payConfirm(Map<String, String> options) {
        return service.payConfirm(options);
    }

    public Observable<IPaynowOrderInfoEntity> ipaynowConfirm(Map<String, String> options) {
        return service.ipaynowConfirm(options);
    }

    public Observable<UserConsumeEntity> userConsumeData(Map<String, String> options) {
        return service.userConsumeData(options);
    }

    public Observable<BaseEntity> autoSubscribe(Map<String, String> options) {
        return service.autoSubscribe(options);
    }

    public Observable<AutoSubscribeEntity> isAutoSubscribe(Map<String, String> options) {
        return service.isAutoSubscribe(options);
    }

    public Observable<BaseEntity> cancelMonthlyPay(Map<String, String> options) {
        return service.cancelMonthlyPay(options);
    }

    public Observable<BaseEntity> freelyReadChapter(Map<String, String> options) {
        return service.freelyReadChapter(options);
    }

    public Observable<LoginTipEntity> loginTip(Map<String, String> options) {
        return service.loginTip(options);
    }

    public Observable<NavListEntity> getNavList(Map<String, String> options) {
        return service.getNavList(options);
    }

    public Observable<VipNavListEntity> getVipNavList(Map<String, String> options) {
        return service.getVipNavList(options);
    }

    public Observable<ClassifyInfoEntity> bookClassInit(Map<String, String> options) {
        return service.bookClassInit(options);
    }

    public Observable<ClassifyBookInfoEntity> filter(Map<String, String> options) {
        return service.filter(options);
    }

    public Observable<HomePageRecommendEntity> wellChosen(Map<String, String> options) {
        return service.wellChosen(options);
    }

    public Observable<HomePageRecommendEntity> wellChosenFemale(Map<String, String> options) {
        return service.wellChosenFemale(options);
    }

    public Observable<HomePageRecommendEntity> wellChosenMale(Map<String, String> options) {
        return service.wellChosenMale(options);
    }

    public Observable<FreeRecommendEntity> freePage(Map<String, String> options) {
        return service.freePage(options);
    }

    public Observable<HomePageRecommendEntity> completePage(Map<String, String> options) {
        return service.completePage(options);
    }

    public Observable<HomePageRecommendEntity> manitoPage(Map<String, String> options) {
        return service.manitoPage(options);
    }

    public Observable<ManitoListInfoEntity> manitoList(Map<String, String> options) {
        return service.manitoList(options);
    }


    public Observable<ManitoEntity> manitoInfoPage(Map<String, String> options) {
        return service.manitoInfoPage(options);
    }


    /**
     * path is passed to the service separately from options and is not one of the signed form
     * fields.
     */
    public Observable<ChoiceEntity> wellChosenFree(String path,Map<String, String> options) {
        // The result arrives as ChoiceEntity, the same type limitBookMore returns.
        return service.wellChosenFree(path,options);
    }

    public Observable<ChoiceEntity> limitBookMore(Map<String, String> options) {
        return service.limitBookMore(options);
    }

    public Observable<MoreLikeChoiceEntity> moreLikesBookList(Map<String, String> options) {
        return service.moreLikesBookList(options);
    }

    public Observable<BaseEntity> uploadRegisterId(Map<String, String> options){
        return service.uploadRegisterId(options);
    }

    public Observable<AdvertTimeEntity> getAdvertShowTimes(Map<String, String> options){
        return service.getAdvertShowTimes(options);
    }

    public Observable<AdvertConfigEntity> getAdvertScreen(Map<String, String> options){
        return service.getAdvertScreen(options);
    }

    /**
     * The four parts are passed to the service in the order given. As with uploadAvatar, none of
     * the parts is hashed; only the URL query is signed.
     */
    public Observable<FeedBackEntity> feedBack(Map<String, String> options, MultipartBody.Part part1, MultipartBody.Part part2, MultipartBody.Part part3, MultipartBody.Part part4){
        return service.feedBack(options, part1, part2,part3, part4);
    }
    public Observable<BaseEntity> accusation(Map<String, String> options){
        return service.accusation(options);
    }
    public Observable<ForceLoginEntity> forceLogin(Map<String, String> options){
        return service.forceLogin(options);
    }

    public Observable<BookDownloadEntity> CSGetChapterList(Map<String, String> options){
        return service.CSGetChapterList(options);
    }

    public Observable<DownChapterEntity> CSGetChaptersByBatch(Map<String, String> options){
        return service.CSGetChaptersByBatch(options);
    }

    public Observable<ChapterRecommendEntity> getendrecommend(Map<String, String> options){
        return service.getendrecommend(options);
    }

    public Observable<StartImagesEntity> getStartImages(Map<String, String> options){
        return service.getStartImages(options);
    }

    public Observable<InvitesEntity> getInvites(Map<String, String> options){
        return service.getInvites(options);
    }

    public Observable<InvitesAcceptEntity> acceptInvites(Map<String, String> options){
        return service.acceptInvites(options);
    }

    public Observable<NoAdEntity> setNoAd(Map<String, String> options){
        return service.setNoAd(options);
    }

    public Observable<BaseEntity> getVip(Map<String, String> options){
        return service.getVip(options);
    }

    /**
     * Returns SysDataEntity, a type no other method here uses.
     */
    public Observable<SysDataEntity> sysInit(Map<String, String> options){
        return service.sysInit(options);
    }

    /**
     * As with wellChosenFree, path goes to the service separately from options and is not one of
     * the signed form fields.
     */
    public Observable<SexPageEntity> homeSexInfo(String path,Map<String, String> options){
        return service.homeSexInfo(path,options);
    }

    //性别数据列表
    public Observable<SexPageMoreEntity> getSexPageMoreInfo(String path,Map<String, String> options){
        // Takes a separate path in the same way as homeSexInfo, but returns SexPageMoreEntity
        // rather than SexPageEntity.
        return service.getSexPageMoreInfo(path,options);
    }

    public Observable<PaymentEntity> getPaymentList(Map<String, String> options){
        return service.getPaymentList(options);
    }

    public Observable<TicketsListEntity> getTicketsList(Map<String, String> options){
        return service.getTicketsList(options);
    }

    public Observable<TicketFragmentEntity> getFragmentTicketsList(Map<String, String> options){
        return service.getFragmentTicketsList(options);
    }

    //自动登录
    public Observable<UserInfoEntity> autoLogin(Map<String, String> options){
        // Forwards to the service's authorLogin method, whose name differs from this wrapper's,
        // and returns UserInfoEntity like login and register.
        return service.authorLogin(options);
    }

    //打开激励视频
    public Observable<BaseEntity> openRewardVideo(Map<String, String> options){
        return service.openRewardVideo(options);
    }

    //获取签到数据
    public Observable<NewSignDataEntity> getSignData(Map<String, String> options){
        // Returns NewSignDataEntity, a different type from the SignInfoEntity returned by
        // getSignList, doSign and getTodaySign.
        return service.getSignData(options);
    }

    //获取用户状态
    public Observable<UserStatusEntity> getUserStatus(Map<String, String> options) {
        // Like every method above it, this adds nothing to options, and signing happens in the
        // shared interceptor.
        return service.getUserStatus(options);
    }
}
