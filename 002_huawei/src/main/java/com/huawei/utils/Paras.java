/*
 * Null-tolerant converters from any object to a string, int, long, double or boolean, with a
 * caller-given default, plus emptiness tests for arrays and strings. Each getter returns the
 * default for null, unboxes a value already of the target wrapper type, and otherwise parses
 * toString().
 */
package com.huawei.utils;

public class Paras {

        public static boolean isEmptyArray(Object[] dd) {
            if (dd == null || dd.length == 0) {
                return true;
            } else {
                return false;
            }
        }

        public static boolean isEmptyStr(String ss) {
            if (ss == null || ss.length() == 0) {
                return true;
            } else {
                return false;
            }
        }

        public static String getString(Object o, String defaul)
        {
            if (o == null)
            {
                return defaul;
            }
            return o.toString() ;
        }

 public static int getInt(Object o, int defaul )
        {
            if (o == null)
            {
                return defaul;
            }
            // An Integer is unboxed directly; anything else goes through toString and parseInt, so
            // "12" or a Long 12 gives 12, while "1.5" or " 12" fails to parse and leaves the
            // default.
            if (o instanceof Integer)
            {
                return ((Integer)o).intValue();
            }
            try
            {
                defaul = Integer.parseInt(o.toString());
            }
            catch (Exception e)
            {
            }
            return defaul;
        }


 public static long getLong(Object o, long defaul )
   {
       if (o == null)
       {
           return defaul;
       }
       if (o instanceof Long)
       {
           return ((Long)o).longValue();
       }
       try
       {
           defaul = Long.parseLong(o.toString());
       }
       catch (Exception e)
       {
       }
       return defaul;
   }

  public static double getLong(Object o, double defaul )
         {
             if (o == null)
             {
                 return defaul;
             }
             // Same scheme for double: a Double is unboxed, other values parse from toString, so
             // an Integer 3 gives 3.0 and unparsable text returns defaul.
             if (o instanceof Double)
             {
                 return ((Double)o).doubleValue();
             }
             try
             {
                 defaul = Double.parseDouble(o.toString());
             }
             catch (Exception e)
             {
             }
             return defaul;
         }


 public static boolean getBoolean(Object o, boolean defaul)
     {
         if (o == null)
         {
             return defaul;
         }
         if (o instanceof Boolean)
         {
             return ((Boolean)o).booleanValue();
         }
         try
         {
             // Boolean.valueOf never throws and is true only for "true" in any letter case, so any
             // other non-null value, e.g. "yes" or 1, yields false; defaul therefore applies only
             // to null.
             defaul = Boolean.valueOf(o.toString()).booleanValue() ;
         }
         catch (Exception e)
         {
         }
         return defaul;
     }


 public static void main(String[] args)
{
}
}
