/*
 * Six constants with no fields or methods; LOCATION is first.
 */
package com.galnevel.sections.location;

public enum LocationTypeEnum
{
    LOCATION,
    CATALOG,
    LOYALTY,
    RESERVATION,
    PROXIMITY,
    SPEND_LOYALTY_REDEEM
}
