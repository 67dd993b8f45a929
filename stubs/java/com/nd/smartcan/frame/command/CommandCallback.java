// Stand-in for the maker's smartcan frame SDK: the callback of a Command. The app uses only the
// type (CommandTransfer signatures), so it has no members here.
package com.nd.smartcan.frame.command;

public interface CommandCallback<T> {
}
