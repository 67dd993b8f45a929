// Stand-in for the maker's enterprise UI SDK: turns an error into a hint for the user.
package com.nd.ent.error;

public interface IError {

    String getErrorHint(Throwable throwable);
}
