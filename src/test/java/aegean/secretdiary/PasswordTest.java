/*
 * Robolectric tests that drive the app through Ui, the way a user taps it, to cover launch
 * navigation and the whole password life cycle: setting, logging in, refusing bad input, changing,
 * removing, recovery by key and storing a recovery mail address. setPassword supplies the shared
 * precondition, and each later Ui.start shows whether the stored password now routes the launcher
 * to LoginActivity. Messages are checked against string resources, so the tests survive wording
 * changes.
 */
package aegean.secretdiary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PasswordTest {

    /** Sets a password from Settings and returns on the recovery key screen. */
    static Ui setPassword(String password) {
        // Each click follows any activity the tap starts, so the returned Ui holds whatever screen
        // the save leads to; refused input stays on the password screen with a toast.
        return Ui.start().click(R.id.btnSettings).click(R.id.passwordLayout)
                .type(R.id.newPasswEdtx, password).type(R.id.reNewPasswEdtx, password).click(R.id.savePasswBtn);
    }

    @Test
    public void freshStartOpensHomeAndEachEntryItsScreen() {
        // No password is stored yet, so the launcher lands on the home screen.
        Ui ui = Ui.start();
        assertEquals(MainActivity.class, ui.screen.getClass());
        // entries and screens pair up by index, so both arrays must keep the same length and
        // order.
        int[] entries = {R.id.btnNewNote, R.id.btnNoteList, R.id.btnMoodList, R.id.btnSettings, R.id.btnBackup};
        Class<?>[] screens = {WriteDiaryActivity.class, ListDiaryActivity_v2.class, EmptyListActivity.class,
                SettingsActivity.class, BackupSettingsActivity.class};
        for (int i = 0; i < entries.length; i++) {
            // Home is reopened on each pass, so every button is tapped from home and not from the
            // previous screen.
            assertEquals(screens[i], ui.open(MainActivity.class).click(entries[i]).screen.getClass());
        }
    }

    @Test
    public void aSetPasswordGuardsTheStartAndRememberFillsItIn() {
        Ui ui = setPassword("secret");
        assertEquals(ui.string(R.string.success_create_password), ui.toast());
        assertTrue(ui.text(R.id.txtRecovery).matches("[0-9]{6}"));
        ui.click(R.id.share_recovery_pass);
        // The share intent has no component, so Ui.follow keeps it in sent instead of opening it;
        // its text is the key label, a colon, then the key.
        assertEquals(ui.string(R.string.recovery_key) + ":" + ui.text(R.id.txtRecovery), ui.sent.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(MainActivity.class, ui.click(R.id.btnContinue).screen.getClass());

        // With a password stored, a fresh launch now stops at login.
        ui = Ui.start();
        assertEquals(LoginActivity.class, ui.screen.getClass());
        ui.type(R.id.password, "wrong").click(R.id.btnLogin);
        assertEquals(ui.string(R.string.fail_password), ui.toast());
        assertEquals(LoginActivity.class, ui.screen.getClass());
        ui.click(R.id.cbLogin).type(R.id.password, "secret").click(R.id.btnLogin);
        assertEquals(MainActivity.class, ui.screen.getClass());
        // After logging in with remember checked, the next launch fills in the password.
        assertEquals("secret", Ui.start().text(R.id.password));
    }

    @Test
    public void aNewPasswordIsRefusedWhenShortOrNotMatching() {
        // Three characters are refused for length, while four pass that check and fail only on the
        // mismatch below.
        Ui ui = setPassword("abc");
        assertEquals(ui.string(R.string.password_min_character_fail), ui.toast());
        ui.type(R.id.newPasswEdtx, "abcd").type(R.id.reNewPasswEdtx, "abce").click(R.id.savePasswBtn);
        assertEquals(ui.string(R.string.not_match_password), ui.toast());
        assertEquals(MainActivity.class, Ui.start().screen.getClass());
    }

    @Test
    public void thePasswordIsChangedOrRemovedWithTheOldOne() {
        setPassword("secret");
        // A new Ui opens Settings directly, because Ui.start would stop at login now.
        Ui ui = new Ui().open(SettingsActivity.class).click(R.id.passwordLayout);
        ui.type(R.id.oldPasswEdtx, "nope").type(R.id.updatePasswEdtx, "better").type(R.id.reUpdatePasswEdtx, "better").click(R.id.updatePassBtn);
        assertEquals(ui.string(R.string.update_old_password_error), ui.toast());
        // type sets one field, so the others keep their earlier text; the new pair here is
        // "better" against "bettor".
        ui.type(R.id.oldPasswEdtx, "secret").type(R.id.reUpdatePasswEdtx, "bettor").click(R.id.updatePassBtn);
        assertEquals(ui.string(R.string.update_password_no_match), ui.toast());
        // "bad" still differs from "bettor", yet the length message wins, so length is checked
        // before the match.
        ui.type(R.id.updatePasswEdtx, "bad").click(R.id.updatePassBtn);
        assertEquals(ui.string(R.string.password_min_character_fail), ui.toast());
        ui.type(R.id.updatePasswEdtx, "better").type(R.id.reUpdatePasswEdtx, "better").click(R.id.updatePassBtn);
        assertEquals(ui.string(R.string.update_password_success), ui.toast());
        // The table row shows the new password replaced the old one.
        assertEquals("better;", EditorTest.row(ui, "SELECT password FROM PasswordSettings"));

        // Removal also demands the current password, so the replaced one is refused.
        ui.open(SettingsActivity.class).click(R.id.passwordLayout).type(R.id.oldPasswEdtx, "secret").click(R.id.removePassBtn);
        assertEquals(ui.string(R.string.update_old_password_error), ui.toast());
        ui.type(R.id.oldPasswEdtx, "better").click(R.id.removePassBtn);
        assertEquals(ui.string(R.string.password_removed_successfully), ui.toast());
        // With no password left, launch goes straight home again.
        assertEquals(MainActivity.class, Ui.start().screen.getClass());
    }

    @Test
    public void theRecoveryKeyMakesANewPasswordAndKey() {
        String key = setPassword("secret").text(R.id.txtRecovery);
        // Five digits are refused for length before any comparison.
        Ui ui = Ui.start().click(R.id.btnRememberPassword).type(R.id.edtRecoveryPassword, "12345").click(R.id.btnRecovery);
        assertEquals(ui.string(R.string.recovery_key_fail_min_character), ui.toast());
        // The wrong key is six digits chosen to differ from the real one: 111111 if the key
        // happens to be 000000, else 000000.
        ui.type(R.id.edtRecoveryPassword, key.equals("000000") ? "111111" : "000000").click(R.id.btnRecovery);
        assertEquals(ui.string(R.string.recovery_key_fail), ui.toast());
        ui.type(R.id.edtRecoveryPassword, key).click(R.id.btnRecovery);
        String password = ui.text(R.id.txtNewPassword);
        // A correct key issues both a new six-digit password and a new six-digit key.
        assertTrue(password.matches("[0-9]{6}") && ui.text(R.id.txtnewRecovery).matches("[0-9]{6}"));
        assertEquals(MainActivity.class, ui.click(R.id.btnNewContinue).screen.getClass());
        // The issued password logs in on a fresh launch.
        assertEquals(MainActivity.class, Ui.start().type(R.id.password, password).click(R.id.btnLogin).screen.getClass());
    }

    @Test
    public void forgottenKeyAsksForAnAddressUntilOneIsStored() {
        setPassword("secret");
        // With no mail address stored, the forgotten-key path opens the screen that defines one.
        Ui ui = Ui.start().click(R.id.btnRememberPassword).click(R.id.btnRememberRecoveryKey);
        assertEquals(RecoveryMailDefine.class, ui.screen.getClass());
        ui.type(R.id.recovery_mail, "me@example").type(R.id.recovery_re_mail, "me@example.com").click(R.id.saveBtnMailDefine);
        // An address without a dot after the @ fails validation and shows as an error on the
        // field, not as a toast.
        assertEquals(ui.string(R.string.email_valid_error), ((android.widget.TextView) ui.view(R.id.recovery_mail)).getError().toString());
        ui.type(R.id.recovery_mail, "me@example.org").click(R.id.saveBtnMailDefine);
        assertEquals(ui.string(R.string.dont_match_emails), ui.toast());
        ui.type(R.id.recovery_mail, "me@example.com").click(R.id.saveBtnMailDefine);
        // Once a matching pair is saved, the info text names the stored address.
        assertEquals(ui.string(R.string.email_info, "me@example.com"), ui.text(R.id.recovery_mail_info_txt));
        ui = Ui.start().click(R.id.btnRememberPassword).click(R.id.btnRememberRecoveryKey);
        // With an address stored, the same path now opens the info screen.
        assertEquals(RecoveryMailInfo.class, ui.screen.getClass());
    }
}
