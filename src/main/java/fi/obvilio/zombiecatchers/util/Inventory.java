package fi.obvilio.zombiecatchers.util;

/**
 * The Google Wallet inventory; ZCActivity only keeps a field of this type.
 */
public class Inventory
{
}
