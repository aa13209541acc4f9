// Stand-in for the UUAD ad SDK's configuration.
package com.eumz.wivfa.vkyi;

public class Cfg
{
    public String mChannelID;
}
