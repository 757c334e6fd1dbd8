/*
 * Static table of page formats, each row holding a width, a height and a third numeric string, all
 * stored as text; getPage parses the first two columns of one row into floats.
 */
package com.dalrilor.bpen.model;

import com.dalrilor.bpen.common.StringUtils2;

public class Biji
{
	static String[][] bijilist = {
			{"210", "297", "308783303943"},
			{"297", "210", "7985667078"},
			{"148", "210", "10659726918"},
			{"210", "148", "1065946684"},
			{"420", "297", "5061676620"},
			{"297", "420", "1331993304"},
			{"420", "594", "133166748"},
			{"176", "250", "21880873536"},
			{"250", "176", "754462500"},
			{"250", "353", "752314200"},
			{"353", "250", "7523445468"},
			{"570", "420", "6937001039"},
			{"420", "570", "11099137764"},
			{"420", "285", "13816315751"},
			{"370", "260", "19407996597"},
			{"210", "285", "11090276934"},
			{"285", "210", "20705631520"},
			{"185", "260", "10352717727"},
			{"260", "185", "16987642794"},
			{"170", "230", "13803693750"},
			{"130", "185", "1380283296"},
			{"185", "130", "16987470448"},
			{"115", "170", "1698734160"},
			{"215.9", "279.4", "5508595560"},
			{"215.9", "355.6", "4328148370"},
			{"130", "185", "690046875"},
			{"148", "210", "10659726918"}};

	/**
	 * id indexes the 27 rows directly, so only 0 to 26 are valid and any other value throws
	 * ArrayIndexOutOfBoundsException; getPage(0) returns {210.0, 297.0}, and the third column is
	 * never read here.
	 */
	public static float[] getPage(int id)
	{
		return new float[]{StringUtils2.parseFloat(bijilist[id][0]), StringUtils2.parseFloat(bijilist[id][1])};
	}
}
