// Stand-in for the redeem-code SDK: one item that a code gives.
package com.sharetimes.redeem.sdk.bean;

public class Item
{
    public String name;
    public long value;

    public Item(String name, long value)
    {
        this.name = name;
        this.value = value;
    }
}
