// Stand-in for the maker's smartcan frame SDK: a command that retrieves data. The app uses only the
// type (CommandTransfer signatures), so it has no members here.
package com.nd.smartcan.frame.command;

public interface RetrieveDataCommand<T> extends Command<T> {
}
