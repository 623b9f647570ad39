/*
 * Enumerates vehicle body types with integer codes, MINI through MIDSIZE as 1 to 4 and UNKNOWN as
 * 0; getCode returns the code fixed in each constant's constructor.
 */
package com.meltelix.tchy.consignee.model;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum CarType {
		/**
		 * 车体类型 1.微车，2.小货车，3.轻货，4.中货车
		 * 
		 */
		UNKNOWN(0),
		MINI(1),
		SMALL(2),
		LIGHT(3),
		MIDSIZE(4);
		
		final int code;

		public int getCode() {
			return code;
		}
		private static Map<String, CarType> lookup = new HashMap<String, CarType>();
		static{
			for(CarType s : EnumSet.allOf(CarType.class))
				lookup.put(s.name().toUpperCase(), s);
		}
		CarType(int code){
			this.code=code;
		}
}
