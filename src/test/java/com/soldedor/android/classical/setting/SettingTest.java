package com.soldedor.android.classical.setting;

import android.app.Activity;
import android.app.Application;
import android.support.v4.app.FragmentActivity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nd.android.sdp.userfeedback.ui.activity.FeedbackActivity;
import com.nd.app.factory.dict.xscybxxcd.R;
import com.nd.module_collections.CollectionsActivity;
import com.nd.pay.PayRecordService;
import com.nd.sdp.uc.LoginActivity;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.soldedor.android.classical.TestServer;
import com.soldedor.android.classical.activity.HomeActivity;
import com.soldedor.android.classical.pay.PayActivateActivity;
import com.soldedor.android.classical.pay.PayActivateState;
import com.soldedor.android.classical.pay.PayHelper;
import com.soldedor.android.classical.search.SearchNearWordActivity;
import com.soldedor.android.classical.setting.activity.MyCollectionLoginActivity;
import com.soldedor.android.classical.setting.activity.PersonInfoActivity;
import com.soldedor.android.classical.setting.activity.SettingActivity;
import com.soldedor.android.classical.view.PayReLoginDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import contentserver.ContentServer;

import static com.soldedor.android.classical.Ui.click;
import static com.soldedor.android.classical.Ui.home;
import static com.soldedor.android.classical.Ui.started;
import static com.soldedor.android.classical.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings page opened from home, its rows signed out and signed in, and the cmp:// pages. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    /**
     * The shared content server, set once per class; the feedback test reads what it received.
     */
    private static final ContentServer SERVER;

    static {
        // ensure() gives back the server the app talks to, which is kept here so its recorded
        // feedback can be read.
        SERVER = TestServer.ensure();
    }

    private Application app;
    private Activity home;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        home = home();
    }

    /**
     * Runs after every test so no test sees the account or the activation record left by another:
     * UCManager and PayHelper keep them across tests.
     */
    @After
    public void tearDown() throws Exception {
        UCManager.getInstance().logout(app);
        PayHelper.getInstance().setPayActivateState(new PayActivateState());
    }

    /**
     * Taps home's user icon, checks that the intent it gave targets SettingActivity, and builds
     * the settings page from that very intent through setup(), so the page runs up to resumed as a
     * user would see it.
     */
    private ActivityController<SettingActivity> openSettings() {
        Intent intent = click(home, R.id.iv_home_uc);
        assertEquals(SettingActivity.class.getName(), started(intent));
        return Robolectric.buildActivity(SettingActivity.class, intent).setup();
    }

    /**
     * Reads a view's text by id; the cast fails if the id does not name a TextView.
     */
    private String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Signed out, all seven rows must be shown, the name row offers sign-in and the activation row
     * shows the not-yet-granted text.
     */
    @Test
    public void signedOutRowsLeadToSignInAndFeedbackReachesTheServer() throws Exception {
        Activity settings = openSettings().get();
        for (int row : new int[]{R.id.rt_setting_head, R.id.rt_setting_collection, R.id.rt_setting_activate,
                R.id.rt_setting_package, R.id.rt_setting_feedback, R.id.rt_setting, R.id.rt_setting_product}) {
            assertEquals(View.VISIBLE, settings.findViewById(row).getVisibility());
        }
        assertEquals(app.getString(R.string.dict_login_btn), text(settings, R.id.tv_name));
        assertEquals(app.getString(R.string.setting_activate_dict_grant), text(settings, R.id.tv_activate));

        // Without an account, the head row and the activation row both lead to the sign-in page,
        // and the collection row leads to its own sign-in screen instead of the collections.
        assertEquals(LoginActivity.class.getName(), started(click(settings, R.id.rt_setting_head)));
        assertEquals(LoginActivity.class.getName(), started(click(settings, R.id.rt_setting_activate)));
        // The toast read here is the latest one after the two clicks above, and it must be the
        // collect prompt.
        assertEquals(app.getString(R.string.worddetail_collect), ShadowToast.getTextOfLatestToast());
        assertEquals(MyCollectionLoginActivity.class.getName(), started(click(settings, R.id.rt_setting_collection)));

        // The feedback page is built from the intent the row gave, so the text typed there goes
        // through the page's own send button to the server.
        Intent feedbackIntent = click(settings, R.id.rt_setting_feedback);
        assertEquals(FeedbackActivity.class.getName(), started(feedbackIntent));
        final Activity feedback = Robolectric.buildActivity(FeedbackActivity.class, feedbackIntent).setup().get();
        ((EditText) feedback.findViewById(android.R.id.edit)).setText("释义有误：之");
        feedback.findViewById(android.R.id.button1).performClick();
        // Sending is not instant: the test waits until the page finishes, and only then asks the
        // server for what it received.
        waitFor(() -> feedback.isFinishing());
        assertTrue(SERVER.getFeedback().contains("释义有误：之"));
    }

    /**
     * Signs in by typing a name on the sign-in page, then checks the name, the activation state
     * tied to the new user, both pages behind the rows, and what happens when another account
     * replaces the signed-in one.
     */
    @Test
    public void signedInThroughTheSignInPageShowsTheNameAndAnUnpaidActivationPage() throws Exception {
        ActivityController<SettingActivity> controller = openSettings();
        final Activity settings = controller.get();
        Intent loginIntent = click(settings, R.id.rt_setting_head);
        Activity login = Robolectric.buildActivity(LoginActivity.class, loginIntent).setup().get();
        ((EditText) login.findViewById(android.R.id.edit)).setText("李白");
        login.findViewById(android.R.id.button1).performClick();
        assertTrue(login.isFinishing());

        // Pausing and resuming makes settings reload on resume; the name may come later, so the
        // test waits for it.
        controller.pause().resume();
        waitFor(() -> "李白".equals(text(settings, R.id.tv_name)));
        // The unknown record (uid 0) was refreshed through home's receiver: the user's, not activated.
        PayActivateState state = PayHelper.getInstance().getPayActivateState();
        // The activation record now belongs to the signed-in user's uid and still says not
        // activated.
        assertEquals(UCManager.getInstance().getCurrentUser().getUser().getUid(), state.getUserId());
        assertEquals(app.getString(R.string.setting_activate_dict_grant), text(settings, R.id.tv_activate));

        Intent payIntent = click(settings, R.id.rt_setting_activate);
        assertEquals(PayActivateActivity.class.getName(), started(payIntent));
        Activity pay = Robolectric.buildActivity(PayActivateActivity.class, payIntent).setup().get();
        assertEquals(app.getString(R.string.setting_activate_dict_grant), text(pay, R.id.tv_pay_activate_state));

        // Once signed in, the head row opens the personal info page and the collection row opens
        // the collections page instead of sign-in.
        assertEquals(PersonInfoActivity.class.getName(), started(click(settings, R.id.rt_setting_head)));
        assertEquals(CollectionsActivity.class.getName(), started(click(settings, R.id.rt_setting_collection)));

        // Another account signed in over the old record: the activation page asks for a new sign-in.
        UCManager.getInstance().login("杜甫");
        // Built from the same pay intent after the account changed: the page finds the record
        // belongs to another uid and shows the fragment tagged "re_login".
        Activity stale = Robolectric.buildActivity(PayActivateActivity.class, payIntent).setup().get();
        PayReLoginDialog reLogin = (PayReLoginDialog) ((FragmentActivity) stale).getSupportFragmentManager().findFragmentByTag("re_login");
        assertTrue(reLogin.isShowing());
        // The dialog's check signs the user out and resets the record to uid 0, which the test
        // waits for and then checks.
        waitFor(() -> UCManager.getInstance().getCurrentUser() == null);
        assertEquals(0, PayHelper.getInstance().getPayActivateState().getUserId());
        // Tapping sign-in on the dialog starts the sign-in page and closes the stale activation
        // page.
        reLogin.getView().findViewById(R.id.tv_pay_login).performClick();
        assertEquals(LoginActivity.class.getName(), started(shadowOf(stale).getNextStartedActivity()));
        assertTrue(stale.isFinishing());
    }

    /** The billing stand-in set to paid, here in the tests alone. */
    @Implements(PayRecordService.class)
    public static class PaidRecordService {
        /**
         * The last uid asked about, kept so the test can check the app asked for the signed-in
         * user; it is static and not reset between tests.
         */
        static long askedUid;

        @Implementation
        protected static boolean isActivated(long uid) {
            askedUid = uid;
            return true;
        }
    }

    /**
     * Signs in before settings opens, so the paid answer comes through the activation refresh set
     * off by the home page.
     */
    @Test
    @Config(shadows = PaidRecordService.class)
    public void aPaidRecordShowsTheActivatedRowAndNoActivationPage() throws Exception {
        UCManager.getInstance().login("王维");
        final Activity settings = openSettings().get();
        // The unknown record (uid 0) is asked for through home's receiver: the billing service says paid.
        waitFor(() -> app.getString(R.string.dict_pay_dict_activated).equals(text(settings, R.id.tv_activate)));
        // The billing check was asked with the uid of the account that signed in.
        assertEquals(UCManager.getInstance().getCurrentUser().getUser().getUid(), PaidRecordService.askedUid);

        // For a paid account the activation row opens no page, so the click gives null, and a
        // toast says the account is already activated.
        assertNull(click(settings, R.id.rt_setting_activate));
        assertEquals(app.getString(R.string.dict_pay_account_activated), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Checks that goPage opens a page only for a component that is announced and has a page.
     */
    @Test
    public void goPageOpensOnlyAnnouncedComponentsWithAPage() throws Exception {
        // "Back to home" on the guess page: announced as com.nd.smartcan.appfactory.main_component.
        Activity near = Robolectric.buildActivity(SearchNearWordActivity.class,
                new Intent(app, SearchNearWordActivity.class).putExtra("keyword", "之")).setup().visible().get();
        near.findViewById(R.id.search_more_btn).performClick();
        // The popup is read back from the application shadow, because the activity does not hand
        // it out.
        PopupWindow pop = shadowOf(app).getLatestPopupWindow();
        pop.getContentView().findViewById(R.id.ll_back_to_home).performClick();
        assertEquals(HomeActivity.class.getName(), started(shadowOf(near).getNextStartedActivity()));

        // Not announced (the address as it was), and announced without a page: nothing opens.
        AppFactory.instance().goPage(home, "cmp://com.nd.smartcan.appfactory.demo.main_component/main?pageid=0");
        AppFactory.instance().goPage(home, "cmp://com.nd.social.greenhandguide/guide");
        // One check covers both calls: neither of the two addresses started any activity on home.
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
