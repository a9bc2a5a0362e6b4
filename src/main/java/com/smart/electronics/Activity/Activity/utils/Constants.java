/*
 * Holds the current location shared across screens and the format strings for panel command
 * messages. Each string puts its first argument after the leading "*", then "**" and a two-digit
 * code. Query forms stop there. Send forms add "*" and their values, ending either in "#" or, for
 * lists, with "!" after each value. For example, String.format(codePanelSettingSend1, "1234", "5")
 * gives "*1234**05*5#".
 */
package com.smart.electronics.Activity.Activity.utils;

import com.smart.electronics.Activity.Activity.model.Location;

/**
 * محل نصب انتخاب شده و قالب پیامک های دستورات پنل: *رمز**کد*مقادیر
 */
public class Constants {

    /**
     * Mutable and shared: DialogShowLocationList sets it when a location is picked, and it is null
     * until assigned.
     */
    public static Location selectedLocation;

    // panel settings
    public static final String codePanelSettingSend1 = "*%s**05*%s#";
    public static final String codePanelSettingSend2 = "*%s**06*%s#";
    public static final String codePanelSettingSend3 = "*%s**07*%s#";
    public static final String codePanelSettingSend4 = "*%s**08*%s#";
    public static final String codePanelSettingSendAll = "*%s**09*%s#";

    // trigger text
    public static final String codeSendIrritation1 = "*%s**15*%s#";
    public static final String codeSendIrritation2 = "*%s**16*%s#";

    // device report and memories
    public static final String codeGetDeviceReport = "*%s**12";
    public static final String codeMemoryAccessReport = "*%s**17";
    public static final String codeMemoryAccessSend = "*%s**17*%s#";
    public static final String codeMemorySMSReport = "*%s**18";
    /**
     * Takes eleven arguments: the leading value and ten entries, each followed by "!".
     * codeMemoryCallSend has the same shape.
     */
    public static final String codeMemorySMSSend = "*%s**18*%s!%s!%s!%s!%s!%s!%s!%s!%s!%s!";
    public static final String codeMemoryCallReport = "*%s**19";
    public static final String codeMemoryCallSend = "*%s**19*%s!%s!%s!%s!%s!%s!%s!%s!%s!%s!";

    // zone names
    public static final String codeZonesReport1to5 = "*%s**21";
    /**
     * Takes five names, and codeZonesNameSend6to8 takes three, so the eight zone names are sent in
     * two messages.
     */
    public static final String codeZonesNameSend1to5 = "*%s**21*%s!%s!%s!%s!%s!";
    public static final String codeZonesReport6to8 = "*%s**22";
    public static final String codeZonesNameSend6to8 = "*%s**22*%s!%s!%s!";

    // remote names
    public static final String codeRemoteReport1to4 = "*%s**26";
    public static final String codeRemoteNameSend1to4 = "*%s**26*%s!%s!%s!%s!";
    public static final String codeRemoteReport5to8 = "*%s**27";
    public static final String codeRemoteNameSend5to8 = "*%s**27*%s!%s!%s!%s!";

    // outputs and installer
    public static final String codeReportPort = "*%s**28";
    public static final String codeSendPort = "*%s**28*%s!%s!%s!%s!%s!";
    public static final String codeReportInstallerName = "*%s**29";
    public static final String codeSendInstallerName = "*%s**29*%s#";

    // zone status
    public static final String getCodeZone = "*%s**30";

    // timers
    public static final String codeAddTimerSetting1Send = "*%s**31*%s!%s!%s!";
    public static final String codeRemoveTimerSetting1Send = "*%s**32";
    public static final String codeAddTimerSetting2Send = "*%s**33*%s!%s!%s!";
    public static final String codeRemoveTimerSetting2Send = "*%s**34";
}
