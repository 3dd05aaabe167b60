package emit.flow;

import app.selection.Settings;

import app.settings.SettingsRecord;

import settingsdao.SettingsDao;

/**
 * Converts a Settings message into a SettingsRecord and saves it through the SettingsDao given at
 * construction.
 */
public final class MessageDispatcher {

   public final SettingsDao sink;

   public MessageDispatcher(SettingsDao sink) { this.sink = sink; }

   public final void dispatch(Settings msg) {
      // The cast fails with ClassCastException if value holds anything other than a String; a null
      // value passes through as a null location.
      String location = (String) msg.selectedLocation.value;
      boolean autoconnect = msg.shouldAutoconnect;
      boolean reconnect = msg.shouldReconnect;
      boolean exceptions = msg.useExceptions;
      // The argument order differs from the order the values were read: autoconnect comes first,
      // then the constant 1 (always, whatever msg holds), then location, reconnect and exceptions.
      SettingsRecord record = new SettingsRecord(autoconnect,
                   1, location, reconnect, exceptions);
      sink.updateSettings(record);
   }
}
