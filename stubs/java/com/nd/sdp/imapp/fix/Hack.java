// Stand-in for the maker's hot-fix SDK class: only its class literal is referenced (in dead code).
package com.nd.sdp.imapp.fix;

public class Hack {
}
