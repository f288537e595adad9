/*
 * Exercises the library's RxPresenter subscriber and its two preference stores directly, under a
 * plain Application, so none of the book app's code runs. setUp initialises AppUtils and both
 * preference utilities before each test. TestPresenter gives the tests a subscriber from
 * newMySubscriber. RecordingView counts hideLoading calls. RecordingCallBack records what reaches
 * onError and onNext, and can run a check from inside onNext.
 */
package com.zaldavia.dev.libs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.gong.libcore.R;
import com.google.gson.JsonParseException;
import com.zaldavia.dev.libs.base.callback.SimpleMyCallBack;
import com.zaldavia.dev.libs.base.entity.BaseEntity;
import com.zaldavia.dev.libs.base.exception.HttpExceptionEntity;
import com.zaldavia.dev.libs.base.rx.BaseContract;
import com.zaldavia.dev.libs.base.rx.RxPresenter;
import com.zaldavia.dev.libs.utils.AppUtils;
import com.zaldavia.dev.libs.utils.ReadSharedPreferencesUtil;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.Arrays;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import retrofit2.Response;
import retrofit2.adapter.rxjava.HttpException;
import rx.Subscriber;

/**
 * The library's request error handling and its two preference stores, through their own code.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LibraryRulesTest {

    private Application app;
    /**
     * JUnit creates a new test instance for each test method, so these recorders start from zero
     * in every test.
     */
    private final RecordingView view = new RecordingView();
    private final RecordingCallBack callBack = new RecordingCallBack();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // All three are bound to the Robolectric application before each test. The token and
        // reading-settings tests call init again later to read the same stores through a new
        // instance.
        AppUtils.init(app);
        SharedPreferencesUtil.init(app);
        ReadSharedPreferencesUtil.init(app);
    }

    @Test
    public void http401TellsCallbackHidesLoadingAndShowsPermissionMessage() {
        Subscriber<Object> subscriber = new TestPresenter(view).subscriber(callBack);

        // A 401 response with a JSON body is wrapped in retrofit's HttpException, the form a
        // failed call takes when it reaches the subscriber.
        subscriber.onError(new HttpException(Response.error(401,
                ResponseBody.create(MediaType.parse("application/json"), "{\"ResultType\":\"x\"}"))));

        assertTrue(callBack.errorCalled);
        // onError is called, but with a null entity, so the callback learns only that the request
        // failed.
        assertNull(callBack.error);
        // Any positive count passes, so hideLoading may be called more than once on this path.
        assertTrue(view.hidden > 0);
        // The toast text must equal the library's permission_error string.
        assertEquals(app.getString(R.string.permission_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void parseFailureShowsDataParseMessageNotNetworkMessage() {
        Subscriber<Object> subscriber = new TestPresenter(view).subscriber(callBack);

        subscriber.onError(new JsonParseException("bad json"));

        // Only the latest toast is compared, so the parse message has to be the last one shown,
        // after any network message.
        assertEquals(app.getString(R.string.data_parse_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tokenInResultIsStoredBeforeCallbackAndSurvivesReinit() {
        BaseEntity entity = new BaseEntity();
        entity.setToken("tok-123");
        // The check runs inside onNext, so tokenSeen holds the store's value at the moment the
        // callback receives the result. Reading "tok-123" there proves the token was saved before
        // the callback ran.
        callBack.onNextCheck = () -> callBack.tokenSeen = SharedPreferencesUtil.getInstance().getString("token");
        TestPresenter presenter = new TestPresenter(view);

        presenter.subscriber(callBack).onNext(entity);
        assertEquals("tok-123", callBack.tokenSeen);

        // a new instance reads the same store, as after a restart
        SharedPreferencesUtil.init(app);
        assertEquals("tok-123", SharedPreferencesUtil.getInstance().getString("token"));

        // after unSubscribe a late result neither reaches the callback nor replaces the token
        presenter.unSubscribe();
        BaseEntity late = new BaseEntity();
        late.setToken("late");
        callBack.onNextCheck = null;
        // nextCount is reset so the assertion below counts only the late result.
        callBack.nextCount = 0;
        presenter.subscriber(callBack).onNext(late);
        assertEquals(0, callBack.nextCount);
        assertEquals("tok-123", SharedPreferencesUtil.getInstance().getString("token"));
    }

    @Test
    public void readingSettingsAreKeptApartFromAppSettings() {
        ReadSharedPreferencesUtil.getInstance().putInt("flipStyle", 2);
        ReadSharedPreferencesUtil.getInstance().putBoolean("isNight", true);
        // An ArrayList is stored as an object and must come back equal, element by element, as
        // ["a","b"].
        ReadSharedPreferencesUtil.getInstance().putObject("AdvertConfigEntity", new ArrayList<>(Arrays.asList("a", "b")));

        // Re-initialising before reading, as after a restart, makes the values come back from the
        // store itself.
        ReadSharedPreferencesUtil.init(app);
        ReadSharedPreferencesUtil read = ReadSharedPreferencesUtil.getInstance();
        assertEquals(2, read.getInt("flipStyle", 0));
        assertTrue(read.getBoolean("isNight", false));
        assertEquals(Arrays.asList("a", "b"), read.getObject("AdvertConfigEntity", ArrayList.class));
        // a stored object read back as another type is not handed out
        assertNull(read.getObject("AdvertConfigEntity", String.class));

        // The app store's one-argument getters give 0 and false here, showing that the reading
        // keys never reached it.
        assertEquals(0, SharedPreferencesUtil.getInstance().getInt("flipStyle"));
        assertFalse(SharedPreferencesUtil.getInstance().getBoolean("isNight"));
        assertEquals("", SharedPreferencesUtil.getInstance().getString("missing"));
    }

    /**
     * This subclass exists only to hand the tests a subscriber from newMySubscriber, cast to
     * Subscriber<Object>.
     */
    private static class TestPresenter extends RxPresenter<BaseContract.BaseView> {
        TestPresenter(BaseContract.BaseView view) {
            super(view);
        }

        @SuppressWarnings("unchecked")
        Subscriber<Object> subscriber(SimpleMyCallBack<Object> callBack) {
            return newMySubscriber(callBack);
        }
    }

    private static class RecordingView implements BaseContract.BaseView {
        /**
         * Counts hideLoading calls only; showLoading is not recorded.
         */
        int hidden;

        @Override
        public void showLoading() {
        }

        @Override
        public void hideLoading() {
            hidden++;
        }
    }

    private static class RecordingCallBack extends SimpleMyCallBack<Object> {
        boolean errorCalled;
        HttpExceptionEntity error;
        int nextCount;
        String tokenSeen;
        /**
         * An optional check that onNext runs after counting, so a test can read shared state at
         * that moment.
         */
        Runnable onNextCheck;

        @Override
        public void onError(HttpExceptionEntity entity) {
            errorCalled = true;
            error = entity;
        }

        @Override
        public void onNext(Object o) {
            nextCount++;
            if (onNextCheck != null) {
                onNextCheck.run();
            }
        }
    }
}
