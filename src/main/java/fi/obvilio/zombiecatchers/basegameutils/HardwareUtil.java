/*
 * Static helpers convert IPv4 addresses between dotted strings and numbers and render bytes as hex
 * text.
 */
package fi.obvilio.zombiecatchers.basegameutils;

public class HardwareUtil
{
    public static String int2ip(long ipInt)
    {
        StringBuilder sb = new StringBuilder();
        sb.append(ipInt & 0xFF).append(".");
        sb.append((ipInt >> 8) & 0xFF).append(".");
        sb.append((ipInt >> 16) & 0xFF).append(".");
        sb.append((ipInt >> 24) & 0xFF);
        return sb.toString();
    }

    public static long ip2int(String ipAddr)
    {
        String[] ips = ipAddr.split("\\.");
        return (Long.valueOf(ips[0]) << 24) | (Long.valueOf(ips[1]) << 16) | (Long.valueOf(ips[2]) << 8) | Long.valueOf(ips[3]);
    }

    public static String byte2hex(byte[] buffer)
    {
        StringBuffer h = new StringBuffer(buffer.length);
        String temp = null;
        for (int i = 0; i < buffer.length; i++)
        {
            // Masking with 0xFF avoids sign extension, and single digits get a leading zero, so
            // {0x0A, (byte)0xFF} gives "0aff".
            temp = Integer.toHexString(0xFF & buffer[i]);
            if(temp.length() == 1)
            {
                h =  h.append("0");
            }
            h = h.append(temp);
        }
        return h.toString();
    }
}
