/*
 * Turns a zero-argument call into one UI event. invoke picks a singleton event object by the
 * variant fixed at construction, hands it to the stored callback and returns Unit, so an instance
 * fits anywhere a Function0 is expected. The mapping covers the feedback, home, permission,
 * language, premium, servers, settings, about and connection screens. Several variants share one
 * event, and any number outside 0 to 28 falls to the default.
 */
package app.feedback;

import kotlin.Unit;

import app.about.AboutBack;
import app.connection.ConnectionCancel;
import app.connection.ConnectionClose;
import app.connection.ConnectionConfirm;
import app.connection.ConnectionOpenServers;
import app.connection.ConnectionRetry;
import app.home.HomeConnect;
import app.home.HomeDisconnect;
import app.home.HomeOpenServers;
import app.language.LanguageBack;
import app.language.LanguageConfirm;
import app.permission.PermissionDeny;
import app.permission.PermissionGrant;
import app.permission.PermissionOpenSettings;
import app.premium.PremiumClose;
import app.servers.ServersBack;
import app.servers.ServersRefresh;
import app.settings.SettingsBack;
import app.settings.SettingsOpenFeedback;
import app.settings.SettingsOpenLanguage;
import app.settings.SettingsOpenPrivacy;
import app.settings.SettingsOpenTerms;

public final class ScreenDispatcher implements kotlin.jvm.functions.Function0 {
    // selects which event is handed to the callback
    public final int variant;
    /**
     * Receives the chosen event; whatever it returns is dropped, since invoke always returns Unit.
     */
    public final kotlin.jvm.functions.Function1 callback;

    /**
     * Arguments come callback first and variant second, the reverse of the field order; nothing
     * checks the variant here, so an unexpected value only shows its effect when invoke runs.
     */
    public ScreenDispatcher(kotlin.jvm.functions.Function1 callback, int variant) {
        this.variant = variant;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        // Each case sends exactly one event and breaks, so the callback runs once per invoke and
        // no case falls through.
        switch (this.variant) {
            // Variants 0 to 3 belong to the feedback screen; 0 and 2 both send FeedbackBack, so
            // two controls lead to the same back event.
            case 0:
                {
                    this.callback.invoke(FeedbackBack.INSTANCE);
                    break;
                }
            case 1:
                {
                    this.callback.invoke(FeedbackSubmit.INSTANCE);
                    break;
                }
            case 2:
                {
                    this.callback.invoke(FeedbackBack.INSTANCE);
                    break;
                }
            case 3:
                {
                    this.callback.invoke(FeedbackClose.INSTANCE);
                    break;
                }
            // Variants 4 to 6 are home actions: connect, disconnect and opening the server list.
            case 4:
                {
                    this.callback.invoke(HomeConnect.INSTANCE);
                    break;
                }
            case 5:
                {
                    this.callback.invoke(HomeDisconnect.INSTANCE);
                    break;
                }
            case 6:
                {
                    this.callback.invoke(HomeOpenServers.INSTANCE);
                    break;
                }
            // Variants 7 to 9 answer the permission prompt, including sending the user to
            // settings.
            case 7:
                {
                    this.callback.invoke(PermissionGrant.INSTANCE);
                    break;
                }
            case 8:
                {
                    this.callback.invoke(PermissionDeny.INSTANCE);
                    break;
                }
            case 9:
                {
                    this.callback.invoke(PermissionOpenSettings.INSTANCE);
                    break;
                }
            // 10 and 11 leave or confirm the language screen; 12 closes the premium screen.
            case 10:
                {
                    this.callback.invoke(LanguageBack.INSTANCE);
                    break;
                }
            case 11:
                {
                    this.callback.invoke(LanguageConfirm.INSTANCE);
                    break;
                }
            case 12:
                {
                    this.callback.invoke(PremiumClose.INSTANCE);
                    break;
                }
            // 13 and 15 both send ServersBack, with 14 between them for a refresh.
            case 13:
                {
                    this.callback.invoke(ServersBack.INSTANCE);
                    break;
                }
            case 14:
                {
                    this.callback.invoke(ServersRefresh.INSTANCE);
                    break;
                }
            case 15:
                {
                    this.callback.invoke(ServersBack.INSTANCE);
                    break;
                }
            // 16 and 17 both send SettingsBack; 18 to 21 open the language, privacy, feedback and
            // terms screens.
            case 16:
                {
                    this.callback.invoke(SettingsBack.INSTANCE);
                    break;
                }
            case 17:
                {
                    this.callback.invoke(SettingsBack.INSTANCE);
                    break;
                }
            case 18:
                {
                    this.callback.invoke(SettingsOpenLanguage.INSTANCE);
                    break;
                }
            case 19:
                {
                    this.callback.invoke(SettingsOpenPrivacy.INSTANCE);
                    break;
                }
            case 20:
                {
                    this.callback.invoke(SettingsOpenFeedback.INSTANCE);
                    break;
                }
            case 21:
                {
                    this.callback.invoke(SettingsOpenTerms.INSTANCE);
                    break;
                }
            // 22, 23 and 24 all send AboutBack.
            case 22:
                {
                    this.callback.invoke(AboutBack.INSTANCE);
                    break;
                }
            case 23:
                {
                    this.callback.invoke(AboutBack.INSTANCE);
                    break;
                }
            case 24:
                {
                    this.callback.invoke(AboutBack.INSTANCE);
                    break;
                }
            // 25 to 28 are connection actions: retry, cancel, confirm and opening the servers
            // screen.
            case 25:
                {
                    this.callback.invoke(ConnectionRetry.INSTANCE);
                    break;
                }
            case 26:
                {
                    this.callback.invoke(ConnectionCancel.INSTANCE);
                    break;
                }
            case 27:
                {
                    this.callback.invoke(ConnectionConfirm.INSTANCE);
                    break;
                }
            case 28:
                {
                    this.callback.invoke(ConnectionOpenServers.INSTANCE);
                    break;
                }
            // Catches every other value, such as 29 or -1, and sends ConnectionClose, so each
            // variant leads to some event.
            default:
                {
                    this.callback.invoke(ConnectionClose.INSTANCE);
                    break;
                }
        }
        // Unit satisfies Function0; nothing from the callback reaches the caller.
        return Unit.INSTANCE;
    }
}
