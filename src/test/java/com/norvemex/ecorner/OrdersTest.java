/*
 * Tests the order screens, the help chat and the handling of push messages, with a user signed in
 * before each test and the home screen started once. placeOrder posts a cash order through the API
 * and pulls the order code out of the reply. orderList starts a list screen whose contents are
 * chosen by the coming_from extra, and orderCodes reads the order numbers shown in it. send types
 * a chat message, presses send and waits until the chat holds a given number of rows. The order
 * tests chain these: they place orders, open a list, pick the row with the placed code and follow
 * it to the invoice or the chat.
 */
package com.norvemex.ecorner;

import static com.norvemex.ecorner.ShopTest.next;
import static com.norvemex.ecorner.TestSupport.api;
import static com.norvemex.ecorner.TestSupport.listed;
import static com.norvemex.ecorner.TestSupport.row;
import static com.norvemex.ecorner.TestSupport.rowTexts;
import static com.norvemex.ecorner.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.github.barteksc.pdfviewer.PDFView;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.norvemex.ecorner.Activity.ChatActivity;
import com.norvemex.ecorner.Activity.HomeNewActivity;
import com.norvemex.ecorner.Activity.PDFActivity;
import com.norvemex.ecorner.Activity.PackedOrder;
import com.norvemex.ecorner.Activity.TrackOrderActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;


/** Order lists, invoice, help chat and push messages, against the stand-in store. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

    @Before
    public void startHost() {
        TestSupport.startHost();
        // Each test runs as the user signed in with this phone number; placeOrder's cart names
        // that user as user_id "1".
        AccountTest.logIn("9876543210");
        // The home screen loads the signed-in user, as on a start of the app.
        Robolectric.buildActivity(HomeNewActivity.class).setup();
    }

    /** Places a cash order of two Brown Rice for user 1 and gives its code. */
    private static String placeOrder() throws Exception {
        // One item, quantity 2, at 120.00 each: the MRP of 150.0 less 20 % (150 × 0.8 = 120.00).
        String cart = "[{\"id\":\"1004\",\"user_id\":\"1\",\"vendor_id\":\"V101\",\"product_name\":\"Brown Rice\","
                + "\"org_mrp\":\"150.0\",\"discount_per\":\"20\",\"product_value\":\"120.00\",\"ProductQty\":\"2\"}]";
        String message = api().order_place(cart, "Home address", "Cash on delivery").execute().body().getMessage();
        // Keeps only the code after "order " and before " is placed"; a reply of "Your order ABC1
        // is placed" gives "ABC1". A reply without that phrase comes back unchanged and will not
        // match any listed code.
        return message.replaceAll(".*order (\\S+) is placed.*", "$1");
    }

    private static Activity orderList(Class<? extends Activity> screen, String comingFrom) {
        // The coming_from extra chooses which orders the screen shows: "Track Order", "Canceled
        // Order History" or "Delivered Order History" in these tests.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("coming_from", comingFrom);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static List<String> orderCodes(Activity screen) {
        return listed(screen.findViewById(R.id.rv_TO_order_list), R.id.tv_CTO_order_no);
    }

    @Test
    public void ordersShowInTheirListsByStatus() throws Exception {
        String placed = placeOrder();
        String cancelled = placeOrder();
        // The second order is cancelled through the API for user "1", so the two orders must end
        // up in different lists.
        assertEquals("Order cancelled", api().order_master_details("status_update_cancel", cancelled, "1").execute().body().getMessage());

        List<String> inProgress = orderCodes(orderList(TrackOrderActivity.class, "Track Order"));
        assertTrue(inProgress.contains(placed));
        assertFalse(inProgress.contains(cancelled));
        List<String> canceled = orderCodes(orderList(TrackOrderActivity.class, "Canceled Order History"));
        assertTrue(canceled.contains(cancelled));
        assertFalse(canceled.contains(placed));
        // The delivered list is compared as a whole, so it holds the seeded SEED-DELIVERED order
        // and nothing else; neither order placed here counts as delivered.
        assertEquals(Arrays.asList("SEED-DELIVERED"), orderCodes(orderList(PackedOrder.class, "Delivered Order History")));
    }

    @Test
    public void orderListsShowStoreErrorsAsFailures() {
        // Both endpoints fail from here on, so each list screen must report the failure as an
        // "Alert..!" dialog.
        TestSupport.failing("getDeliveredOrder.php", "order_master_detail.php");
        orderList(TrackOrderActivity.class, "Track Order");
        // The first alert is dismissed before the second screen opens, so that the second lookup
        // has to find a dialog raised by the delivered list.
        TestSupport.dialogTitled("Alert..!").dismiss();
        orderList(PackedOrder.class, "Delivered Order History");
        TestSupport.dialogTitled("Alert..!");
    }

    @Test
    public void tappedOrderOpensItsInvoice() throws Exception {
        String placed = placeOrder();
        Activity track = orderList(TrackOrderActivity.class, "Track Order");
        RecyclerView list = track.findViewById(R.id.rv_TO_order_list);
        listed(list, R.id.tv_CTO_order_no);
        // The click goes to the card of the row that shows the placed order's code, not to the
        // first row.
        row(list, R.id.tv_CTO_order_no, placed).findViewById(R.id.cv_CTO_order_master).performClick();

        PDFActivity invoice = next(track, PDFActivity.class);
        PDFView pdf = invoice.findViewById(R.id.pdfView);
        // The PDF loads asynchronously; the test waits for a first page and then requires exactly
        // one.
        waitFor("the invoice", () -> pdf.getPageCount() > 0);
        assertEquals(1, pdf.getPageCount());
    }

    /**
     * The lines argument is the total row count expected after the answer arrives, old rows
     * included, not the number of new rows.
     */
    private static List<String> send(ChatActivity chat, String message, int lines) {
        RecyclerView list = chat.findViewById(R.id.rv_CHA_chat_list);
        ((EditText) chat.findViewById(R.id.et_CHA_message)).setText(message);
        chat.findViewById(R.id.tv_CHA_send).performClick();
        // Waits until the adapter holds exactly lines rows; a reply that adds more or fewer rows
        // never meets this condition.
        waitFor("the answer", () -> list.getAdapter().getItemCount() == lines);
        return rowTexts(list, R.id.tv_CCH_message);
    }

    @Test
    public void helpAboutAnOrderShowsMessageAndAnswer() throws Exception {
        String placed = placeOrder();
        Activity track = orderList(TrackOrderActivity.class, "Track Order");
        RecyclerView list = track.findViewById(R.id.rv_TO_order_list);
        listed(list, R.id.tv_CTO_order_no);
        row(list, R.id.tv_CTO_order_no, placed).findViewById(R.id.tv_CTO_order_help).performClick();

        ChatActivity chat = next(track, ChatActivity.class);
        // Two rows, with the question first and then an answer that names the order code the chat
        // was opened for.
        assertEquals(Arrays.asList("When will it come?", "Your order " + placed + " is received. Our team will call you about it shortly."),
                send(chat, "When will it come?", 2));
    }

    @Test
    public void helpDeskFromTheDrawerAnswersInGeneral() {
        HomeNewActivity home = Robolectric.buildActivity(HomeNewActivity.class).setup().get();
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.help_desk, 0);
        ChatActivity chat = next(home, ChatActivity.class);
        // The help desk chat may already hold rows, so the expected count is the present count
        // plus 2 (question and answer), and only the last two rows are compared.
        List<String> lines = send(chat, "Do you deliver on Sundays?", rowCount(chat) + 2);
        assertEquals(Arrays.asList("Do you deliver on Sundays?", "Thank you. Our help desk will answer your question shortly."),
                lines.subList(lines.size() - 2, lines.size()));
    }

    private static int rowCount(ChatActivity chat) {
        RecyclerView list = chat.findViewById(R.id.rv_CHA_chat_list);
        // Runs the work queued on the main looper before counting, so rows the screen has already
        // posted are included in the count.
        shadowOf(chat.getMainLooper()).idle();
        return list.getAdapter().getItemCount();
    }

    @Test
    public void pushMessagePostsANotification() throws Exception {
        // Finds the app's messaging service by asking the package manager which services in the
        // app's own package handle the Firebase messaging action; the first match is used.
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> services = RuntimeEnvironment.getApplication().getPackageManager().queryIntentServices(event, 0);
        @SuppressWarnings("unchecked")
        Class<? extends FirebaseMessagingService> receiver =
                (Class<? extends FirebaseMessagingService>) Class.forName(services.get(0).serviceInfo.name);

        Bundle payload = new Bundle();
        // These two keys make the RemoteMessage a notification message whose body is "Your order
        // is packed".
        payload.putString("gcm.n.e", "1");
        payload.putString("gcm.n.body", "Your order is packed");
        // The service is created through Robolectric so it has a context, and then it receives the
        // message directly.
        Robolectric.buildService(receiver).create().get().onMessageReceived(new RemoteMessage(payload));

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification must be posted with id 1000, titled "E-Corner" and carrying the message
        // body as its text.
        Notification posted = shadowOf(manager).getNotification(1000);
        assertEquals("E-Corner", shadowOf(posted).getContentTitle().toString());
        assertEquals("Your order is packed", shadowOf(posted).getContentText().toString());
    }
}
