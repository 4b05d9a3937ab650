/*
 * Opens MyTicketAcNew after signing in and waits until its list shows two tickets, the starting
 * state every test relies on. The tests then switch tabs, open a ticket's screen by tapping its
 * row, and check both the screens and the Store. They cover giving a trial ticket away and
 * revoking it, and showing a VIP ticket's QR code. open and names both read rows that the adapter
 * builds fresh for each position.
 */
package com.midazo.midazo.second.activity;

import static com.midazo.midazo.Screens.await;
import static com.midazo.midazo.Screens.dialogText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.midazo.midazo.R;
import com.midazo.midazo.TestSupport;
import com.midazo.midazo.databinding.ActivityExperienceTicketBinding;
import com.midazo.midazo.databinding.ActivityMyTicketNewBinding;
import com.midazo.midazo.databinding.ActivityVipTicketBinding;
import com.midazo.stubserver.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** My tickets (ERP): the list by state, giving a trial ticket to a friend, a VIP ticket's QR code. */
@RunWith(RobolectricTestRunner.class)
public class TicketTest {

    private Store store;
    /**
     * The ticket list activity, shared by the helpers; it is built anew before each test.
     */
    private MyTicketAcNew tickets;
    private ActivityMyTicketNewBinding list;

    @Before
    public void openMyTickets() {
        store = TestSupport.server().getStore();
        TestSupport.signIn();
        tickets = Robolectric.buildActivity(MyTicketAcNew.class).setup().get();
        list = ReflectionHelpers.getField(tickets, "binding");
        // Two rows is the baseline; ticketsByState expects them to read "体验券 贵宾券".
        await(() -> list.list.getAdapter().getCount() == 2);
    }

    /** Taps the row of that ticket name and returns the screen it opens. */
    private Intent open(String name) {
        // Every row with a matching name is clicked, and the earliest started intent not yet
        // consumed is returned.
        for (int p = 0; p < list.list.getAdapter().getCount(); p++) {
            View row = list.list.getAdapter().getView(p, null, list.list);
            if (((TextView) row.findViewById(R.id.type)).getText().toString().equals(name)) {
                row.findViewById(R.id.item_background).performClick();
            }
        }
        return shadowOf(tickets).getNextStartedActivity();
    }

    private String names() {
        // Names are joined with single spaces and the trailing space is trimmed, so two rows give
        // "体验券 贵宾券".
        StringBuilder names = new StringBuilder();
        for (int p = 0; p < list.list.getAdapter().getCount(); p++) {
            View row = list.list.getAdapter().getView(p, null, list.list);
            names.append(((TextView) row.findViewById(R.id.type)).getText()).append(' ');
        }
        return names.toString().trim();
    }

    /** Usable, used and expired tickets each under their tab; the top bar's back button has its word. */
    @Test
    public void ticketsByState() {
        // The top bar's back button holds its label as its first child, which must equal
        // R.string.back.
        assertEquals(tickets.getString(R.string.back), ((TextView) list.topbar.back.getChildAt(0)).getText().toString());
        assertEquals("体验券 贵宾券", names());
        // After tab2 only the trial ticket remains, and after tab14 only the VIP ticket.
        list.tab2.performClick();
        await(() -> list.list.getAdapter().getCount() == 1);
        assertEquals("体验券", names());
        list.tab14.performClick();
        await(() -> "贵宾券".equals(names()));
    }

    /** Giving one use to a friend adds them to the ticket and to their tickets; revoking takes it back. */
    @Test
    public void giveATrialTicketAndTakeItBack() {
        ExperienceTicketAc ac = Robolectric.buildActivity(ExperienceTicketAc.class, open("体验券")).setup().get();
        ActivityExperienceTicketBinding binding = ReflectionHelpers.getField(ac, "binding");
        // The trial ticket starts with 2 on usednum; giving one to a friend leaves 1, and revoking
        // brings it back to 2.
        await(() -> "2".equals(binding.usednum.getText().toString()));
        assertEquals(View.VISIBLE, binding.modelShare.getVisibility());

        binding.present.performClick();
        Dialog give = ShadowDialog.getLatestDialog();
        ((EditText) give.findViewById(R.id.name)).setText("小明");
        ((EditText) give.findViewById(R.id.phone)).setText("13900001111");
        // The positive button submits the friend's name and phone typed into the dialog.
        give.findViewById(R.id.btn_alert_positive).performClick();
        // The success dialog and the new row are polled together, so both are in place before the
        // counts are checked.
        await(() -> "分享成功！".equals(dialogText(R.id.tv_alert_content)) && binding.list.getAdapter().getCount() == 1);
        assertEquals("1", binding.usednum.getText().toString());
        // The friend's ticket is found by the phone given and is marked "收到" in voucher_from.
        assertEquals("收到", store.find("tickets", "mobile", "13900001111").get("voucher_from").getAsString());

        binding.list.getAdapter().getView(0, null, binding.list).findViewById(R.id.cancel).performClick();
        // Revoking needs a tap on the row's cancel and then a confirm in the following dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_alert_positive).performClick();
        await(() -> "已撤销赠送！".equals(dialogText(R.id.tv_alert_content)) && binding.list.getAdapter().getCount() == 0);
        assertEquals("2", binding.usednum.getText().toString());
        // Once revoked, no ticket row remains for the friend's phone.
        assertNull(store.find("tickets", "mobile", "13900001111"));
    }

    /** A usable VIP ticket shows its QR code; an expired one offers none. */
    @Test
    public void vipTicketQrCode() {
        VipTicketAc ac = Robolectric.buildActivity(VipTicketAc.class, open("贵宾券")).setup().get();
        ActivityVipTicketBinding binding = ReflectionHelpers.getField(ac, "binding");
        binding.button.performClick();
        // The button's dialog shows the ticket code in its R.id.code view.
        await(() -> "VIP00001".equals(dialogText(R.id.code)));

        list.tab14.performClick();
        await(() -> list.list.getAdapter().getCount() == 1);
        // With tab14 selected the only VIP row is the expired one; a fresh VipTicketAc opened from
        // it hides the QR button.
        VipTicketAc expired = Robolectric.buildActivity(VipTicketAc.class, open("贵宾券")).setup().get();
        ActivityVipTicketBinding shown = ReflectionHelpers.getField(expired, "binding");
        assertEquals(View.GONE, shown.button.getVisibility());
    }
}
