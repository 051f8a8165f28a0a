/*
 * Groups an IIgniteServiceAPI service, its IgniteConfig and a callback object constructed with a
 * reference to this session.
 */
package app.ignite;

import ignite.IgniteConfig;

import com.digitalturbine.ignite.authenticator.callbacks.b_2;
import com.digitalturbine.ignite.cl.aidl.IIgniteServiceAPI;

public final class IgniteSession {
    public IIgniteServiceAPI service;
    public b_2 callback;
    public IgniteConfig config;

    public IgniteSession(IIgniteServiceAPI service, IgniteConfig config) {
        this.config = config;
        this.callback = new b_2(this);
        this.service = service;
    }
}
