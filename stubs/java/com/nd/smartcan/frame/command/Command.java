// Stand-in for the maker's smartcan frame SDK: a command run through a command transfer. The app
// uses only the type (CommandTransfer signatures), so it has no members here.
package com.nd.smartcan.frame.command;

public interface Command<T> {
}
