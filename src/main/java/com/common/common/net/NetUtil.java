package com.common.common.net;

/** The network check {@link NetHelper} under another name. */
public class NetUtil extends NetHelper {
}
