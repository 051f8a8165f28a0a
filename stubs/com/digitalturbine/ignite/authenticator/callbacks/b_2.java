// Stand-in for the Digital Turbine Ignite SDK: the authentication callback bound to a session.
package com.digitalturbine.ignite.authenticator.callbacks;

import app.ignite.IgniteSession;

public class b_2 {
    public b_2(IgniteSession session) {
    }
}
