package com.jh.config;

/**
 * A virtual (child) id of a mediation network, registered per union id by AdzConfigParser.
 */
public class DAUAdmobChildConfig {
    public String virId, adzId, adzCode, timesLimit, adzReserved, setReserved, flowGroupReserved, rotaReserved;
    public int adzType, adzUnionType, platformId, pPlatId, adzPlat, bidding, setId, flowGroupId, rotaId, showTimeOut, playinters;
}
