/*
 * Serializable holder for a colour value, a package name and an app URL.
 */
package com.brarofen.roshan.ticket.http;

import java.io.Serializable;

public class MovieTicketInfoResult implements Serializable{

    private static final long serialVersionUID = -5335075779651712649L;

    public int color;

    public String packageName;

    public String appUrl;
}
