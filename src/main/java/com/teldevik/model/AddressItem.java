package com.teldevik.model;

/**
 * One address entry of a device integrity reply.
 */
public class AddressItem {
    private String ip;
    private String address;

    @Override
    public String toString() {
        return "AddressItem{ip='" + ip + "', address='" + address + "'}";
    }
}
