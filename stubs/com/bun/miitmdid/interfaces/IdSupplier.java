/*
 * Stand-in for the MSA device id SDK (com.bun.miitmdid), which no registry serves: this device
 * has one OAID, made at random once per process; it has no VAID or AAID.
 */
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();

    String getVAID();

    String getAAID();
}
