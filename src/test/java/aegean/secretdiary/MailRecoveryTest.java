/*
 * Robolectric tests of the password recovery mail. A MockWebServer on one local port plays the
 * mail API, and each test checks where the app ends up and what it shows for a success, a refusal,
 * an HTTP error and no server at all. send() sets a password and a recovery address, walks the
 * login screens to the send button, and waits until the send screen is left or an error toast
 * appears.
 */
package aegean.secretdiary;

import static org.junit.Assert.assertEquals;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URI;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MailRecoveryTest {

    /** The mail API is pointed at this machine once, before the app first reads its address. */
    private static final int PORT = port();
    private final MockWebServer server = new MockWebServer();

    /**
     * Reuses the port of an already set mail.api.url. Otherwise it binds a free port, records it
     * in the property and releases it when the try block ends, so the mock server can bind it.
     */
    private static int port() {
        String url = System.getProperty("mail.api.url");
        if (url != null) return URI.create(url).getPort();
        try (ServerSocket socket = new ServerSocket(0)) {
            System.setProperty("mail.api.url", "http://127.0.0.1:" + socket.getLocalPort() + "/public/mail/");
            return socket.getLocalPort();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Sets a password and a recovery address, then asks for the mail from the login screen. */
    private Ui send(MockResponse answer) throws Exception {
        // A null answer leaves the server unstarted, so the request finds nothing listening on the
        // port.
        if (answer != null) {
            server.enqueue(answer);
            server.start(InetAddress.getByName("127.0.0.1"), PORT);
        }
        PasswordTest.setPassword("secret");
        Ui ui = Ui.start().click(R.id.btnRememberPassword).click(R.id.btnRememberRecoveryKey)
                .type(R.id.recovery_mail, "me@example.com").type(R.id.recovery_re_mail, "me@example.com")
                .click(R.id.saveBtnMailDefine).click(R.id.saveBtnMailInfo);
        return ui.await(() -> !(ui.screen instanceof RecoveryMailInfo) || ui.toast().startsWith(ui.string(R.string.email_error_message)));
    }

    @After
    public void stop() throws IOException {
        server.shutdown();
    }

    @Test
    public void thePasswordIsMailedToTheStoredAddress() throws Exception {
        Ui ui = send(new MockResponse().setBody("{\"status\":true}"));
        assertEquals(RecoveryMailSendMessageActivity.class, ui.screen.getClass());
        // The request path carries the address, the password, the language and the key as path
        // segments, percent-encoded.
        assertEquals("/public/mail/me@example.com/secret/en/%3CAPI_KEY%3E/diary/v2", server.takeRequest().getPath());
        assertEquals(LoginActivity.class, ui.click(R.id.continueBtnMailToLogin).screen.getClass());
    }

    @Test
    public void aRefusalIsToldAndLeadsBackToLogin() throws Exception {
        Ui ui = send(new MockResponse().setBody("{\"status\":false}"));
        assertEquals(ui.string(R.string.email_error_message), ui.toast());
        assertEquals(LoginActivity.class, ui.screen.getClass());
    }

    @Test
    public void anErrorStatusIsToldAsARefusal() throws Exception {
        Ui ui = send(new MockResponse().setResponseCode(500));
        assertEquals(ui.string(R.string.email_error_message), ui.toast());
        assertEquals(LoginActivity.class, ui.screen.getClass());
    }

    @Test
    public void aServerThatDoesNotAnswerIsTold() throws Exception {
        Ui ui = send(null);
        // With no server, the toast gains a trailing "!" and the app stays on RecoveryMailInfo
        // instead of returning to login.
        assertEquals(ui.string(R.string.email_error_message) + "!", ui.toast());
        assertEquals(RecoveryMailInfo.class, ui.screen.getClass());
    }
}
