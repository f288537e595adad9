// Stand-in for the MSA device-identifier SDK's IdSupplier: gives the device's OAID.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();
}
