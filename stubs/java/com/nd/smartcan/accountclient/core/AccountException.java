// Stand-in for the maker's account SDK: the checked exception of account calls.
package com.nd.smartcan.accountclient.core;

public class AccountException extends Exception {
}
