/*
 * Gathers the RDP constants into one interface by extending the shared Variables and the image,
 * protocol, command and remote constant interfaces, so a class implementing it reads every
 * constant by its bare name. The defaults below are fallback connection settings.
 */
package com.syrevia.rdp;

import com.syrevia.client.interfaces.Variables;
import com.syrevia.rdp.interfaces.RDPArraysImg;
import com.syrevia.rdp.interfaces.RDPCommandVariables;
import com.syrevia.rdp.interfaces.RDPProtocolVariables;
import com.syrevia.rdp.interfaces.RDPRemoteVariables;

/**
 *
 * Набор переменных необходимых при работе протокола RDP.
 *
 * Переменные указанные в данном файле, являются базовыми. 
 *
 */
public interface RDPVariables
        extends 
        Variables, 
        RDPArraysImg,
        RDPProtocolVariables,
        RDPCommandVariables,
        RDPRemoteVariables {

    public static final String GRAPE_RDP_VERSION = "0.14 beta";

    /* 
     * Параметры по умолчанию.
     */
    public static final int RDP_DEFAULT_PARAMETER_PORT=3389;
    /**
     * Defaults for ANSI code page 1252 and for keyboard layout, type, subtype and function key
     * setting; the desktop defaults to 800 by 600 at 24-bit colour.
     */
    public static final int RDP_DEFAULT_PARAMETER_ANSI_CODE_PAGE=1252;
    public static final int RDP_DEFAULT_PARAMETER_KEYBOARD_LAYOUT=2057;
    public static final int RDP_DEFAULT_PARAMETER_KEYBOARD_TYPE=4;
    public static final int RDP_DEFAULT_PARAMETER_KEYBOARD_SUB_TYPE=0;
    public static final int RDP_DEFAULT_PARAMETER_KEYBOARD_FUNCTION_KEY=12;
    public static final int RDP_DEFAULT_PARAMETER_COLOR_DEPTH=24;
    public static final int RDP_DEFAULT_PARAMETER_WIDTH=800;
    public static final int RDP_DEFAULT_PARAMETER_HEIGHT=600;
    /**
     * Requested protocols and the audio format support list default to the single value 1.
     */
    public static final int RDP_DEFAULT_PARAMETER_REQUESTED_PROTOCOLS=1;
    public static final int RDP_DEFAULT_PARAMETER_AUDIO_FORMAT_SUPPORT_LIST[]=
            new int[] {1};

}
