package com.tortemex.hystyle.livedetail.model.livedetail;

import java.io.Serializable;

/**
 * One of a live's other hosts (Extra's o_hosts); nothing of it is read.
 */
public class Ohosts implements Serializable {
}
