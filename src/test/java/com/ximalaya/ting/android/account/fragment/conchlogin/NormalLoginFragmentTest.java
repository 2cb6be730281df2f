package com.ximalaya.ting.android.account.fragment.conchlogin;

import static com.ximalaya.ting.android.account.LoginStart.loginPage;
import static com.ximalaya.ting.android.account.LoginStart.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ximalaya.ting.android.account.R;
import com.ximalaya.ting.android.account.activity.login.LoginActivity;
import com.ximalaya.ting.android.host.HostStart;
import com.ximalaya.ting.android.host.activity.web.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The login page's terms line: its user agreement link opens the browser, its privacy policy link
 * the app's web page.
 */
@RunWith(RobolectricTestRunner.class)
public class NormalLoginFragmentTest {

    @Test
    public void theTermsLinksOpenTheirPages() {
        LoginActivity login = loginPage();
        TextView terms = top(login).getView().findViewById(R.id.main_login_protocol);
        ClickableSpan[] links = ((Spanned) terms.getText()).getSpans(0, terms.length(), ClickableSpan.class);
        assertEquals(2, links.length);

        links[0].onClick(terms);
        Intent agreement = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, agreement.getAction());
        assertTrue(agreement.getDataString().endsWith("/conch/register-rule"));
        links[1].onClick(terms);
        Intent policy = shadowOf(login).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), policy.getComponent().getClassName());
        assertTrue(policy.getStringExtra("extra_url").endsWith("/conch/privacy-policy"));
    }

    /** The phone field shows +86: a number that is no mainland mobile number gets no code. */
    @Test
    public void aMalformedMainlandNumberIsRefused() {
        LoginActivity login = loginPage();
        View page = top(login).getView();
        ((EditText) page.findViewById(R.id.main_iphone_text)).setText("12345");
        page.findViewById(R.id.main_login_protocol_check).performClick();
        page.findViewById(R.id.main_login_mobile_get_code).performClick();
        HostStart.idle();
        // The number is refused before a code is asked for: the page keeps none for its code page.
        assertTrue(top(login) instanceof NormalLoginFragment);
        assertNull(((NormalLoginFragment) top(login)).phoneNum);
    }
}
