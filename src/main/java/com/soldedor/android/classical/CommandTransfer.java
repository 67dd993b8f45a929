package com.soldedor.android.classical;

import com.nd.smartcan.frame.command.Command;
import com.nd.smartcan.frame.command.CommandCallback;
import com.nd.smartcan.frame.command.RetrieveDataCommand;

import java.util.Map;

/**
 * Channel through which SDK commands are posted by a screen. The app's data services work
 * without it; the base activities and fragments implement it with empty bodies.
 */
public interface CommandTransfer {

    <T> void postCommand(Command<T> command, CommandCallback<T> callback);

    <T> void postCommand(RetrieveDataCommand<T> command, T t, Map<String, Object> map, boolean b);
}
