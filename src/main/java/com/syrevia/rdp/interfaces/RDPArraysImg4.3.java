package com.syrevia.rdp.interfaces;

/**
 * Static byte tables for embedded images; this one supplies the PNG data
 * of a printer error image.
 */
public interface RDPArraysImg4 {

    /**
     * Builds and returns the image bytes. Each call allocates a new array, so a caller may modify
     * its copy without affecting other callers, but repeated calls repeat the allocation and the
     * writes. Because this is a static interface method, it is not inherited by implementing
     * classes. It must be called as RDPArraysImg4.begin$printer_errorArray(), even from inside an
     * implementor.
     */
    static byte[] begin$printer_errorArray() {
        // The length of 851 is the exact size of the returned data, and the highest index written
        // below is 850. Shrinking it makes the last assignments throw
        // ArrayIndexOutOfBoundsException when the method runs. Growing it appends zero bytes after
        // the last written value, which changes the data handed to whatever reads it.
        byte[] pngArray = new byte[851];
        // The (byte) cast is required because a hex literal is an int. Values from 0x80 to 0xFF
        // lie outside the signed byte range and would not compile without it. The cast keeps the
        // low eight bits, so 0x89 (137) is stored as -119, and reading it back unsigned needs b &
        // 0xFF to get 137 again.
        pngArray[0] = (byte)0x89;   pngArray[1] = (byte)0x50;   pngArray[2] = (byte)0x4E;   pngArray[3] = (byte)0x47;   
        pngArray[4] = (byte)0x0D;   pngArray[5] = (byte)0x0A;   pngArray[6] = (byte)0x1A;   pngArray[7] = (byte)0x0A;   
        pngArray[11] = (byte)0x0D;   pngArray[12] = (byte)0x49;   pngArray[13] = (byte)0x48;   pngArray[14] = (byte)0x44;   
        pngArray[15] = (byte)0x52;   pngArray[19] = (byte)0x10;   pngArray[23] = (byte)0x10;   pngArray[24] = (byte)0x08;   
        pngArray[25] = (byte)0x06;   pngArray[29] = (byte)0x1F;   pngArray[30] = (byte)0xF3;   pngArray[31] = (byte)0xFF;   
        pngArray[32] = (byte)0x61;   pngArray[36] = (byte)0x2B;   pngArray[37] = (byte)0x74;   pngArray[38] = (byte)0x45;   
        pngArray[39] = (byte)0x58;   pngArray[40] = (byte)0x74;   pngArray[41] = (byte)0x43;   pngArray[42] = (byte)0x72;   
        pngArray[43] = (byte)0x65;   pngArray[44] = (byte)0x61;   pngArray[45] = (byte)0x74;   pngArray[46] = (byte)0x69;   
        pngArray[47] = (byte)0x6F;   pngArray[48] = (byte)0x6E;   pngArray[49] = (byte)0x20;   pngArray[50] = (byte)0x54;   
        pngArray[51] = (byte)0x69;   pngArray[52] = (byte)0x6D;   pngArray[53] = (byte)0x65;   pngArray[55] = (byte)0x44;   
        pngArray[56] = (byte)0x6F;   pngArray[57] = (byte)0x20;   pngArray[58] = (byte)0x31;   pngArray[59] = (byte)0x34;   
        pngArray[60] = (byte)0x20;   pngArray[61] = (byte)0x4E;   pngArray[62] = (byte)0x6F;   pngArray[63] = (byte)0x76;   
        pngArray[64] = (byte)0x20;   pngArray[65] = (byte)0x32;   pngArray[66] = (byte)0x30;   pngArray[67] = (byte)0x30;   
        pngArray[68] = (byte)0x32;   pngArray[69] = (byte)0x20;   pngArray[70] = (byte)0x32;   pngArray[71] = (byte)0x33;   
        pngArray[72] = (byte)0x3A;   pngArray[73] = (byte)0x35;   pngArray[74] = (byte)0x39;   pngArray[75] = (byte)0x3A;   
        pngArray[76] = (byte)0x32;   pngArray[77] = (byte)0x34;   pngArray[78] = (byte)0x20;   pngArray[79] = (byte)0x2B;   
        pngArray[80] = (byte)0x30;   pngArray[81] = (byte)0x31;   pngArray[82] = (byte)0x30;   pngArray[83] = (byte)0x30;   
        pngArray[84] = (byte)0xB9;   pngArray[85] = (byte)0x5D;   pngArray[86] = (byte)0x9F;   pngArray[87] = (byte)0x78;   
        pngArray[91] = (byte)0x07;   pngArray[92] = (byte)0x74;   pngArray[93] = (byte)0x49;   pngArray[94] = (byte)0x4D;   
        pngArray[95] = (byte)0x45;   pngArray[96] = (byte)0x07;   pngArray[97] = (byte)0xD3;   pngArray[98] = (byte)0x08;   
        pngArray[99] = (byte)0x15;   pngArray[100] = (byte)0x0B;   pngArray[101] = (byte)0x05;   pngArray[102] = (byte)0x13;   
        pngArray[103] = (byte)0xFA;   pngArray[104] = (byte)0x55;   pngArray[105] = (byte)0x72;   pngArray[106] = (byte)0x37;   
        pngArray[110] = (byte)0x09;   pngArray[111] = (byte)0x70;   pngArray[112] = (byte)0x48;   pngArray[113] = (byte)0x59;   
        pngArray[114] = (byte)0x73;   pngArray[117] = (byte)0x0A;   pngArray[118] = (byte)0xF0;   pngArray[121] = (byte)0x0A;   
        pngArray[122] = (byte)0xF0;   pngArray[123] = (byte)0x01;   pngArray[124] = (byte)0x42;   pngArray[125] = (byte)0xAC;   
        pngArray[126] = (byte)0x34;   pngArray[127] = (byte)0x98;   pngArray[131] = (byte)0x04;   pngArray[132] = (byte)0x67;   
        pngArray[133] = (byte)0x41;   pngArray[134] = (byte)0x4D;   pngArray[135] = (byte)0x41;   pngArray[138] = (byte)0xB1;   
        pngArray[139] = (byte)0x8F;   pngArray[140] = (byte)0x0B;   pngArray[141] = (byte)0xFC;   pngArray[142] = (byte)0x61;   
        pngArray[143] = (byte)0x05;   pngArray[146] = (byte)0x02;   pngArray[147] = (byte)0xAB;   pngArray[148] = (byte)0x49;   
        pngArray[149] = (byte)0x44;   pngArray[150] = (byte)0x41;   pngArray[151] = (byte)0x54;   pngArray[152] = (byte)0x78;   
        pngArray[153] = (byte)0xDA;   pngArray[154] = (byte)0xA5;   pngArray[155] = (byte)0x53;   pngArray[156] = (byte)0x5D;   
        pngArray[157] = (byte)0x48;   pngArray[158] = (byte)0x53;   pngArray[159] = (byte)0x61;   pngArray[160] = (byte)0x18;   
        pngArray[161] = (byte)0x7E;   pngArray[162] = (byte)0x8E;   pngArray[163] = (byte)0x9C;   pngArray[164] = (byte)0xFD;   
        pngArray[165] = (byte)0x9D;   pngArray[166] = (byte)0xE5;   pngArray[167] = (byte)0x36;   pngArray[168] = (byte)0x6B;   
        pngArray[169] = (byte)0x5B;   pngArray[170] = (byte)0x54;   pngArray[171] = (byte)0xCC;   pngArray[172] = (byte)0x65;   
        pngArray[173] = (byte)0x48;   pngArray[174] = (byte)0xE2;   pngArray[175] = (byte)0x0A;   pngArray[176] = (byte)0xEC;   
        pngArray[177] = (byte)0x42;   pngArray[178] = (byte)0x88;   pngArray[179] = (byte)0x98;   pngArray[180] = (byte)0x50;   
        pngArray[181] = (byte)0x08;   pngArray[182] = (byte)0x25;   pngArray[183] = (byte)0x24;   pngArray[184] = (byte)0x29;   
        pngArray[185] = (byte)0x11;   pngArray[186] = (byte)0x42;   pngArray[187] = (byte)0x17;   pngArray[188] = (byte)0x75;   
        pngArray[189] = (byte)0xB1;   pngArray[190] = (byte)0x1B;   pngArray[191] = (byte)0xB5;   pngArray[192] = (byte)0x7B;   
        pngArray[193] = (byte)0xEF;   pngArray[194] = (byte)0x82;   pngArray[195] = (byte)0xBC;   pngArray[196] = (byte)0xB5;   
        pngArray[197] = (byte)0xE8;   pngArray[198] = (byte)0x2E;   pngArray[199] = (byte)0x6A;   pngArray[200] = (byte)0x81;   
        pngArray[201] = (byte)0xCC;   pngArray[202] = (byte)0x8B;   pngArray[203] = (byte)0x68;   pngArray[204] = (byte)0x31;   
        pngArray[205] = (byte)0xD1;   pngArray[206] = (byte)0xA0;   pngArray[207] = (byte)0x08;   pngArray[208] = (byte)0xCC;   
        pngArray[209] = (byte)0xC0;   pngArray[210] = (byte)0x8C;   pngArray[211] = (byte)0x22;   pngArray[212] = (byte)0x05;   
        pngArray[213] = (byte)0x8B;   pngArray[214] = (byte)0x90;   pngArray[215] = (byte)0xC2;   pngArray[216] = (byte)0x5A;   
        pngArray[217] = (byte)0xD3;   pngArray[218] = (byte)0xB1;   pngArray[219] = (byte)0x91;   pngArray[220] = (byte)0x1B;   
        pngArray[221] = (byte)0x6E;   pngArray[222] = (byte)0xE4;   pngArray[223] = (byte)0x36;   pngArray[224] = (byte)0xF7;   
        pngArray[225] = (byte)0x7B;   pngArray[226] = (byte)0xB6;   pngArray[227] = (byte)0x73;   pngArray[228] = (byte)0xCE;   
        pngArray[229] = (byte)0xCE;   pngArray[230] = (byte)0xF9;   pngArray[231] = (byte)0xFA;   pngArray[232] = (byte)0xCE;   
        pngArray[233] = (byte)0xFC;   pngArray[234] = (byte)0xC1;   pngArray[235] = (byte)0xAC;   pngArray[236] = (byte)0x3B;   
        pngArray[237] = (byte)0x5F;   pngArray[238] = (byte)0xF8;   pngArray[239] = (byte)0x38;   pngArray[240] = (byte)0xDF;   
        pngArray[241] = (byte)0xC7;   pngArray[242] = (byte)0xFB;   pngArray[243] = (byte)0x3E;   pngArray[244] = (byte)0x3F;   
        pngArray[245] = (byte)0xEF;   pngArray[246] = (byte)0xCB;   pngArray[247] = (byte)0x79;   pngArray[248] = (byte)0x81;   
        pngArray[249] = (byte)0x7D;   pngArray[250] = (byte)0x06;   pngArray[251] = (byte)0xB3;   pngArray[252] = (byte)0x7D;   
        pngArray[253] = (byte)0x99;   pngArray[254] = (byte)0x98;   pngArray[255] = (byte)0x98;   pngArray[256] = (byte)0xB0;   
        pngArray[257] = (byte)0x07;   pngArray[258] = (byte)0x83;   pngArray[259] = (byte)0x41;   pngArray[260] = (byte)0x57;   
        pngArray[261] = (byte)0xA9;   pngArray[262] = (byte)0x54;   pngArray[263] = (byte)0x3C;   pngArray[264] = (byte)0xD9;   
        pngArray[265] = (byte)0xD3;   pngArray[266] = (byte)0xD3;   pngArray[267] = (byte)0xDB;   pngArray[268] = (byte)0x7B;   
        pngArray[269] = (byte)0x7A;   pngArray[270] = (byte)0xEA;   pngArray[271] = (byte)0xE1;   pngArray[272] = (byte)0x79;   
        pngArray[273] = (byte)0xFD;   pngArray[274] = (byte)0x21;   pngArray[275] = (byte)0x13;   pngArray[276] = (byte)0x27;   
        pngArray[277] = (byte)0xA7;   pngArray[278] = (byte)0xD7;   pngArray[279] = (byte)0x65;   pngArray[280] = (byte)0x26;   
        pngArray[281] = (byte)0x9F;   pngArray[282] = (byte)0xE7;   pngArray[283] = (byte)0x25;   pngArray[284] = (byte)0x5E;   
        pngArray[285] = (byte)0x80;   pngArray[286] = (byte)0x92;   pngArray[287] = (byte)0xCD;   pngArray[288] = (byte)0xA1;   
        pngArray[289] = (byte)0x92;   pngArray[290] = (byte)0xE3;   pngArray[291] = (byte)0x51;   pngArray[292] = (byte)0x91;   
        pngArray[293] = (byte)0x64;   pngArray[294] = (byte)0xA4;   pngArray[295] = (byte)0xD6;   pngArray[296] = (byte)0xD2;   
        pngArray[297] = (byte)0x73;   pngArray[298] = (byte)0xED;   pngArray[299] = (byte)0x2B;   pngArray[300] = (byte)0xB9;   
        pngArray[301] = (byte)0xCB;   pngArray[302] = (byte)0xEC;   pngArray[303] = (byte)0x36;   pngArray[304] = (byte)0x81;   
        pngArray[305] = (byte)0x28;   pngArray[306] = (byte)0x8A;   pngArray[307] = (byte)0x8F;   pngArray[308] = (byte)0x6E;   
        pngArray[309] = (byte)0x0D;   pngArray[310] = (byte)0x0E;   pngArray[311] = (byte)0x5E;   pngArray[312] = (byte)0xB3;   
        pngArray[313] = (byte)0xDA;   pngArray[314] = (byte)0x6C;   pngArray[315] = (byte)0xB5;   pngArray[316] = (byte)0xB7;   
        pngArray[317] = (byte)0xF4;   pngArray[318] = (byte)0x65;   pngArray[319] = (byte)0x12;   pngArray[320] = (byte)0x9A;   
        pngArray[321] = (byte)0xC8;   pngArray[322] = (byte)0x18;   pngArray[323] = (byte)0xBE;   pngArray[324] = (byte)0x0B;   
        pngArray[325] = (byte)0x17;   pngArray[326] = (byte)0x58;   pngArray[327] = (byte)0xFB;   pngArray[328] = (byte)0xDA;   
        pngArray[329] = (byte)0xB2;   pngArray[330] = (byte)0xC9;   pngArray[331] = (byte)0xB6;   pngArray[332] = (byte)0xF1;   
        pngArray[333] = (byte)0x0B;   pngArray[334] = (byte)0x62;   pngArray[335] = (byte)0xBD;   pngArray[336] = (byte)0x13;   
        pngArray[337] = (byte)0xFA;   pngArray[338] = (byte)0xB6;   pngArray[339] = (byte)0x76;   pngArray[340] = (byte)0x64;   
        pngArray[341] = (byte)0x9E;   pngArray[342] = (byte)0x3D;   pngArray[343] = (byte)0x47;   pngArray[344] = (byte)0x49;   
        pngArray[345] = (byte)0x40;   pngArray[346] = (byte)0xA7;   pngArray[347] = (byte)0x5A;   pngArray[348] = (byte)0x57;   
        pngArray[349] = (byte)0xB7;   pngArray[350] = (byte)0x8B;   pngArray[351] = (byte)0x60;   pngArray[352] = (byte)0xE0;   
        pngArray[353] = (byte)0xF5;   pngArray[354] = (byte)0xF4;   pngArray[355] = (byte)0x9B;   pngArray[356] = (byte)0xDF;   
        pngArray[357] = (byte)0xEA;   pngArray[358] = (byte)0xBD;   pngArray[359] = (byte)0x5C;   pngArray[360] = (byte)0x05;   
        pngArray[361] = (byte)0xE4;   pngArray[362] = (byte)0x5C;   pngArray[363] = (byte)0x06;   pngArray[364] = (byte)0x4B;   
        pngArray[365] = (byte)0xF9;   pngArray[366] = (byte)0xB3;   pngArray[367] = (byte)0xE0;   pngArray[368] = (byte)0xEE;   
        pngArray[369] = (byte)0x8E;   pngArray[370] = (byte)0xA3;   pngArray[371] = (byte)0xEA;   pngArray[372] = (byte)0x5D;   
        pngArray[373] = (byte)0x40;   pngArray[374] = (byte)0xE1;   pngArray[375] = (byte)0xF8;   pngArray[376] = (byte)0x39;   
        pngArray[377] = (byte)0x28;   pngArray[378] = (byte)0x2F;   pngArray[379] = (byte)0x22;   pngArray[380] = (byte)0xD0;   
        pngArray[381] = (byte)0xDD;   pngArray[382] = (byte)0x9F;   pngArray[383] = (byte)0x84;   pngArray[384] = (byte)0x7D;   
        pngArray[385] = (byte)0xD0;   pngArray[386] = (byte)0x03;   pngArray[387] = (byte)0xB1;   pngArray[388] = (byte)0xB2;   
        pngArray[389] = (byte)0x89;   pngArray[390] = (byte)0xDB;   pngArray[391] = (byte)0x21;   pngArray[392] = (byte)0xF0;   
        pngArray[393] = (byte)0x78;   pngArray[394] = (byte)0x3C;   pngArray[395] = (byte)0xE9;   pngArray[396] = (byte)0xD8;   
        pngArray[397] = (byte)0x6A;   pngArray[398] = (byte)0xF4;   pngArray[399] = (byte)0xDE;   pngArray[400] = (byte)0xB7;   
        pngArray[401] = (byte)0xF0;   pngArray[402] = (byte)0x1A;   pngArray[403] = (byte)0xA8;   pngArray[404] = (byte)0x43;   
        pngArray[405] = (byte)0xA8;   pngArray[406] = (byte)0x96;   pngArray[407] = (byte)0x8F;   pngArray[408] = (byte)0x25;   
        pngArray[409] = (byte)0x3E;   pngArray[410] = (byte)0x83;   pngArray[411] = (byte)0x59;   pngArray[412] = (byte)0x0D;   
        pngArray[413] = (byte)0x83;   pngArray[414] = (byte)0xE5;   pngArray[415] = (byte)0x38;   pngArray[416] = (byte)0x30;   
        pngArray[417] = (byte)0x63;   pngArray[418] = (byte)0xF3;   pngArray[419] = (byte)0xD0;   pngArray[420] = (byte)0xB2;   
        pngArray[421] = (byte)0xB4;   pngArray[422] = (byte)0x9C;   pngArray[423] = (byte)0x54;   pngArray[424] = (byte)0xB1;   
        pngArray[425] = (byte)0xF1;   pngArray[426] = (byte)0x61;   pngArray[427] = (byte)0x06;   pngArray[428] = (byte)0xBC;   
        pngArray[429] = (byte)0xB2;   pngArray[430] = (byte)0x87;   pngArray[431] = (byte)0x60;   pngArray[432] = (byte)0xCB;   
        pngArray[433] = (byte)0xC5;   pngArray[434] = (byte)0x93;   pngArray[435] = (byte)0x85;   pngArray[436] = (byte)0xB9;   
        pngArray[437] = (byte)0xF7;   pngArray[438] = (byte)0x8A;   pngArray[439] = (byte)0x44;   pngArray[440] = (byte)0x27;   
        pngArray[441] = (byte)0x23;   pngArray[442] = (byte)0x17;   pngArray[443] = (byte)0x4A;   pngArray[444] = (byte)0x68;   
        pngArray[445] = (byte)0xE0;   pngArray[446] = (byte)0x37;   pngArray[447] = (byte)0x60;   pngArray[448] = (byte)0xBD;   
        pngArray[449] = (byte)0xD3;   pngArray[450] = (byte)0x07;   pngArray[451] = (byte)0x46;   pngArray[452] = (byte)0xA3;   
        pngArray[453] = (byte)0x01;   pngArray[454] = (byte)0x53;   pngArray[455] = (byte)0x29;   pngArray[456] = (byte)0xD5;   
        pngArray[457] = (byte)0x8A;   pngArray[458] = (byte)0xF9;   pngArray[459] = (byte)0xFE;   pngArray[460] = (byte)0x8B;   
        pngArray[461] = (byte)0x48;   pngArray[462] = (byte)0x7E;   pngArray[463] = (byte)0x8A;   pngArray[464] = (byte)0x41;   
        pngArray[465] = (byte)0xC4;   pngArray[466] = (byte)0x1E;   pngArray[467] = (byte)0x82;   pngArray[468] = (byte)0x40;   
        pngArray[469] = (byte)0x20;   pngArray[470] = (byte)0xD0;   pngArray[471] = (byte)0x6A;   pngArray[472] = (byte)0xB6;   
        pngArray[473] = (byte)0x34;   pngArray[474] = (byte)0x5C;   pngArray[475] = (byte)0x5D;   pngArray[476] = (byte)0xFE;   
        pngArray[477] = (byte)0x19;   pngArray[478] = (byte)0x2C;   pngArray[479] = (byte)0xF1;   pngArray[480] = (byte)0x34;   
        pngArray[481] = (byte)0x5B;   pngArray[482] = (byte)0xCD;   pngArray[483] = (byte)0xE6;   pngArray[484] = (byte)0x21;   
        pngArray[485] = (byte)0x70;   pngArray[486] = (byte)0x47;   pngArray[487] = (byte)0x91;   pngArray[488] = (byte)0x79;   
        pngArray[489] = (byte)0x30;   pngArray[490] = (byte)0x0B;   pngArray[491] = (byte)0x22;   pngArray[492] = (byte)0x89;   
        pngArray[493] = (byte)0x20;   pngArray[494] = (byte)0x06;   pngArray[495] = (byte)0x23;   pngArray[496] = (byte)0x08;   
        pngArray[497] = (byte)0xAD;   pngArray[498] = (byte)0xE3;   pngArray[499] = (byte)0x46;   pngArray[500] = (byte)0xDF;   
        pngArray[501] = (byte)0xC1;   pngArray[502] = (byte)0x7E;   pngArray[503] = (byte)0xC5;   pngArray[504] = (byte)0x8D;   
        pngArray[505] = (byte)0xF2;   pngArray[506] = (byte)0xEE;   pngArray[507] = (byte)0x16;   pngArray[508] = (byte)0xFC;   
        pngArray[509] = (byte)0x7E;   pngArray[510] = (byte)0xFF;   pngArray[511] = (byte)0xB4;   pngArray[512] = (byte)0xC5;   
        pngArray[513] = (byte)0x62;   pngArray[514] = (byte)0xF9;   pngArray[515] = (byte)0xD1;   pngArray[516] = (byte)0x75;   
        pngArray[517] = (byte)0xA9;   pngArray[518] = (byte)0xEB;   pngArray[519] = (byte)0x71;   pngArray[520] = (byte)0x9B;   
        pngArray[521] = (byte)0xAB;   pngArray[522] = (byte)0xF9;   pngArray[523] = (byte)0xC0;   pngArray[524] = (byte)0xD7;   
        pngArray[525] = (byte)0xD9;   pngArray[526] = (byte)0x97;   pngArray[527] = (byte)0x10;   pngArray[528] = (byte)0xF2;   
        pngArray[529] = (byte)0x05;   pngArray[530] = (byte)0x3A;   pngArray[531] = (byte)0xB4;   pngArray[532] = (byte)0xC3;   
        pngArray[533] = (byte)0x90;   pngArray[534] = (byte)0xB9;   pngArray[535] = (byte)0x7A;   pngArray[536] = (byte)0x30;   
        pngArray[537] = (byte)0x55;   pngArray[538] = (byte)0xCA;   pngArray[539] = (byte)0xE8;   pngArray[540] = (byte)0x71;   
        pngArray[541] = (byte)0x43;   pngArray[542] = (byte)0x91;   pngArray[543] = (byte)0x85;   pngArray[544] = (byte)0x1A;   
        pngArray[545] = (byte)0x48;   pngArray[546] = (byte)0xDB;   pngArray[547] = (byte)0xDC;   pngArray[548] = (byte)0x02;   
        pngArray[549] = (byte)0x89;   pngArray[550] = (byte)0x65;   pngArray[551] = (byte)0x35;   pngArray[552] = (byte)0xD8;   
        pngArray[553] = (byte)0xA5;   pngArray[554] = (byte)0x5E;   pngArray[555] = (byte)0xCA;   pngArray[556] = (byte)0x64;   
        pngArray[557] = (byte)0x32;   pngArray[558] = (byte)0x24;   pngArray[559] = (byte)0x1A;   pngArray[560] = (byte)0x8D;   
        pngArray[561] = (byte)0x92;   pngArray[562] = (byte)0x70;   pngArray[563] = (byte)0x38;   pngArray[564] = (byte)0xAC;   
        pngArray[565] = (byte)0x14;   pngArray[566] = (byte)0x0A;   pngArray[567] = (byte)0x05;   pngArray[568] = (byte)0x25;   
        pngArray[569] = (byte)0xDC;   pngArray[570] = (byte)0x75;   pngArray[571] = (byte)0x86;   pngArray[572] = (byte)0x24;   
        pngArray[573] = (byte)0x1D;   pngArray[574] = (byte)0x20;   pngArray[575] = (byte)0xB9;   pngArray[576] = (byte)0xFE;   
        pngArray[577] = (byte)0x4E;   pngArray[578] = (byte)0x92;   pngArray[579] = (byte)0xEA;   pngArray[580] = (byte)0x6E;   
        pngArray[581] = (byte)0x21;   pngArray[582] = (byte)0x4B;   pngArray[583] = (byte)0x26;   pngArray[584] = (byte)0x90;   
        pngArray[585] = (byte)0xD5;   pngArray[586] = (byte)0x6E;   pngArray[587] = (byte)0x17;   pngArray[588] = (byte)0x49;   
        pngArray[589] = (byte)0xDD;   pngArray[590] = (byte)0xF6;   pngArray[591] = (byte)0x90;   pngArray[592] = (byte)0xA9;   
        pngArray[593] = (byte)0x3A;   pngArray[594] = (byte)0x10;   pngArray[595] = (byte)0x9F;   pngArray[596] = (byte)0x46;   
        pngArray[597] = (byte)0xA3;   pngArray[598] = (byte)0x1A;   pngArray[599] = (byte)0x02;   pngArray[600] = (byte)0xBB;   
        pngArray[601] = (byte)0xD5;   pngArray[602] = (byte)0x3B;   pngArray[603] = (byte)0x74;   pngArray[604] = (byte)0x3A;   
        pngArray[605] = (byte)0x1D;   pngArray[606] = (byte)0x8C;   pngArray[607] = (byte)0x46;   pngArray[608] = (byte)0x23;   
        pngArray[609] = (byte)0x04;   pngArray[610] = (byte)0x41;   pngArray[611] = (byte)0x60;   pngArray[612] = (byte)0x78;   
        pngArray[613] = (byte)0x9E;   pngArray[614] = (byte)0x47;   pngArray[615] = (byte)0xC1;   pngArray[616] = (byte)0x7C;   
        pngArray[617] = (byte)0x04;   pngArray[618] = (byte)0x71;   pngArray[619] = (byte)0x29;   pngArray[620] = (byte)0x04;   
        pngArray[621] = (byte)0x61;   pngArray[622] = (byte)0x72;   pngArray[623] = (byte)0x1E;   pngArray[624] = (byte)0x22;   
        pngArray[625] = (byte)0x1D;   pngArray[626] = (byte)0xAA;   pngArray[627] = (byte)0xC8;   pngArray[628] = (byte)0xE8;   
        pngArray[629] = (byte)0x51;   pngArray[630] = (byte)0x7E;   pngArray[631] = (byte)0x1B;   pngArray[632] = (byte)0x41;   
        pngArray[633] = (byte)0x75;   pngArray[634] = (byte)0x26;   pngArray[635] = (byte)0x02;   pngArray[636] = (byte)0xA2;   
        pngArray[637] = (byte)0xD5;   pngArray[638] = (byte)0x41;   pngArray[639] = (byte)0xDB;   pngArray[640] = (byte)0xEA;   
        pngArray[641] = (byte)0x22;   pngArray[642] = (byte)0x58;   pngArray[643] = (byte)0x5C;   pngArray[644] = (byte)0xDC;   
        pngArray[645] = (byte)0x24;   pngArray[646] = (byte)0xA8;   pngArray[647] = (byte)0xA3;   pngArray[648] = (byte)0xB1;   
        pngArray[649] = (byte)0xBE;   pngArray[650] = (byte)0xBE;   pngArray[651] = (byte)0x8E;   pngArray[652] = (byte)0x74;   
        pngArray[653] = (byte)0x3A;   pngArray[654] = (byte)0x0D;   pngArray[655] = (byte)0xB3;   pngArray[656] = (byte)0xD9;   
        pngArray[657] = (byte)0x0C;   pngArray[658] = (byte)0xBD;   pngArray[659] = (byte)0x5E;   pngArray[660] = (byte)0x8F;   
        pngArray[661] = (byte)0x13;   pngArray[662] = (byte)0xA3;   pngArray[663] = (byte)0x81;   pngArray[664] = (byte)0xDA;   
        pngArray[665] = (byte)0x5B;   pngArray[666] = (byte)0x25;   pngArray[667] = (byte)0x53;   pngArray[668] = (byte)0x05;   
        pngArray[669] = (byte)0x8A;   pngArray[670] = (byte)0xC5;   pngArray[671] = (byte)0x62;   pngArray[672] = (byte)0xED;   
        pngArray[673] = (byte)0xAB;   pngArray[674] = (byte)0x28;   pngArray[675] = (byte)0x0A;   pngArray[676] = (byte)0x58;   
        pngArray[677] = (byte)0x96;   pngArray[678] = (byte)0x55;   pngArray[679] = (byte)0x73;   pngArray[680] = (byte)0x12;   
        pngArray[681] = (byte)0xFA;   pngArray[682] = (byte)0xFA;   pngArray[683] = (byte)0x36;   pngArray[684] = (byte)0x09;   
        pngArray[685] = (byte)0xA8;   pngArray[686] = (byte)0x3A;   pngArray[687] = (byte)0xE3;   pngArray[688] = (byte)0x74;   
        pngArray[689] = (byte)0x3A;   pngArray[690] = (byte)0xA1;   pngArray[691] = (byte)0x9E;   pngArray[692] = (byte)0x58;   
        pngArray[693] = (byte)0x2C;   pngArray[694] = (byte)0x86;   pngArray[695] = (byte)0x50;   pngArray[696] = (byte)0x28;   
        pngArray[697] = (byte)0x04;   pngArray[698] = (byte)0x42;   pngArray[699] = (byte)0x54;   pngArray[700] = (byte)0x81;   
        pngArray[701] = (byte)0x45;   pngArray[702] = (byte)0x24;   pngArray[703] = (byte)0x93;   pngArray[704] = (byte)0x49;   
        pngArray[705] = (byte)0x55;   pngArray[707] = (byte)0x0C;   pngArray[708] = (byte)0xC3;   pngArray[709] = (byte)0x80;   
        pngArray[710] = (byte)0xB6;   pngArray[711] = (byte)0x86;   pngArray[712] = (byte)0x72;   pngArray[713] = (byte)0xB9;   
        pngArray[714] = (byte)0x0C;   pngArray[715] = (byte)0x1B;   pngArray[716] = (byte)0xFD;   pngArray[717] = (byte)0xD9;   
        pngArray[718] = (byte)0x28;   pngArray[719] = (byte)0x71;   pngArray[720] = (byte)0x75;   pngArray[721] = (byte)0x67;   
        pngArray[722] = (byte)0x88;   pngArray[723] = (byte)0xD9;   pngArray[724] = (byte)0x6C;   pngArray[725] = (byte)0xF6;   
        pngArray[726] = (byte)0x23;   pngArray[727] = (byte)0x0D;   pngArray[728] = (byte)0xA2;   pngArray[729] = (byte)0xB2;   
        pngArray[730] = (byte)0x3B;   pngArray[731] = (byte)0x1C;   pngArray[732] = (byte)0x0E;   pngArray[733] = (byte)0xB8;   
        pngArray[734] = (byte)0xDD;   pngArray[735] = (byte)0x6E;   pngArray[736] = (byte)0x74;   pngArray[737] = (byte)0x74;   
        pngArray[738] = (byte)0x74;   pngArray[739] = (byte)0xC0;   pngArray[740] = (byte)0x60;   pngArray[741] = (byte)0x30;   
        pngArray[742] = (byte)0x60;   pngArray[743] = (byte)0x2B;   pngArray[744] = (byte)0x5F;   pngArray[745] = (byte)0x53;   
        pngArray[746] = (byte)0x57;   pngArray[747] = (byte)0xDD;   pngArray[748] = (byte)0x51;   pngArray[749] = (byte)0xB0;   
        pngArray[750] = (byte)0x28;   pngArray[751] = (byte)0xCB;   pngArray[752] = (byte)0xF2;   pngArray[753] = (byte)0x2B;   
        pngArray[754] = (byte)0x2A;   pngArray[755] = (byte)0x7A;   pngArray[756] = (byte)0xE3;   pngArray[757] = (byte)0xAF;   
        pngArray[758] = (byte)0x5D;   pngArray[759] = (byte)0xF0;   pngArray[760] = (byte)0x7A;   pngArray[761] = (byte)0xBD;   
        pngArray[762] = (byte)0xA7;   pngArray[763] = (byte)0xA8;   pngArray[764] = (byte)0xAD;   pngArray[765] = (byte)0x81;   
        pngArray[766] = (byte)0xC6;   pngArray[767] = (byte)0xC6;   pngArray[768] = (byte)0xC6;   pngArray[769] = (byte)0x9B;   
        pngArray[770] = (byte)0x14;   pngArray[771] = (byte)0x6C;   pngArray[772] = (byte)0x69;   pngArray[773] = (byte)0x6A;   
        pngArray[774] = (byte)0x6A;   pngArray[775] = (byte)0x82;   pngArray[776] = (byte)0xCF;   pngArray[777] = (byte)0xE7;   
        pngArray[778] = (byte)0x43;   pngArray[779] = (byte)0x3C;   pngArray[780] = (byte)0x1E;   pngArray[781] = (byte)0x57;   
        pngArray[782] = (byte)0xD5;   pngArray[783] = (byte)0xD5;   pngArray[784] = (byte)0x81;   pngArray[785] = (byte)0x2D;   
        pngArray[786] = (byte)0x50;   pngArray[787] = (byte)0xE0;   pngArray[788] = (byte)0x53;   pngArray[789] = (byte)0x93;   
        pngArray[790] = (byte)0xC9;   pngArray[791] = (byte)0x34;   pngArray[792] = (byte)0x3E;   pngArray[793] = (byte)0x34;   
        pngArray[794] = (byte)0x34;   pngArray[795] = (byte)0x94;   pngArray[796] = (byte)0xFA;   pngArray[797] = (byte)0x67;   
        pngArray[798] = (byte)0x99;   pngArray[799] = (byte)0xB6;   pngArray[800] = (byte)0x63;   pngArray[801] = (byte)0x64;   
        pngArray[802] = (byte)0x64;   pngArray[803] = (byte)0x84;   pngArray[804] = (byte)0x4B;   pngArray[805] = (byte)0x24;   
        pngArray[806] = (byte)0x12;   pngArray[807] = (byte)0xD7;   pngArray[808] = (byte)0xAD;   pngArray[809] = (byte)0x56;   
        pngArray[810] = (byte)0xEB;   pngArray[811] = (byte)0x80;   pngArray[812] = (byte)0x24;   pngArray[813] = (byte)0x49;   
        pngArray[814] = (byte)0x07;   pngArray[815] = (byte)0x69;   pngArray[816] = (byte)0xEF;   pngArray[817] = (byte)0x7E;   
        pngArray[818] = (byte)0xAA;   pngArray[819] = (byte)0xEC;   pngArray[820] = (byte)0x1F;   pngArray[821] = (byte)0x1E;   
        pngArray[822] = (byte)0x1E;   pngArray[823] = (byte)0x5E;   pngArray[824] = (byte)0xD9;   pngArray[825] = (byte)0xEF;   
        pngArray[826] = (byte)0xE6;   pngArray[827] = (byte)0xFE;   pngArray[828] = (byte)0x37;   pngArray[829] = (byte)0xFE;   
        pngArray[831] = (byte)0x93;   pngArray[832] = (byte)0x4B;   pngArray[833] = (byte)0x58;   pngArray[834] = (byte)0xBB;   
        pngArray[835] = (byte)0x1C;   pngArray[836] = (byte)0xEC;   pngArray[837] = (byte)0xF5;   pngArray[838] = (byte)0x39;   
        // Indices 839 through 842 are never assigned, so they hold zero in the returned array like
        // the other skipped positions.
        pngArray[843] = (byte)0x49;   pngArray[844] = (byte)0x45;   pngArray[845] = (byte)0x4E;   pngArray[846] = (byte)0x44;   
        pngArray[847] = (byte)0xAE;   pngArray[848] = (byte)0x42;   pngArray[849] = (byte)0x60;   pngArray[850] = (byte)0x82;   
        // The array is returned directly with no copy or wrapper, so the caller owns it from this
        // point on.
        return pngArray;
    }

}
