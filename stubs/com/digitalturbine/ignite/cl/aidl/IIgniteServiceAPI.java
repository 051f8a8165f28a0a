// Stand-in for the Digital Turbine Ignite SDK: the service interface an Ignite session binds to.
package com.digitalturbine.ignite.cl.aidl;

public interface IIgniteServiceAPI {
}
