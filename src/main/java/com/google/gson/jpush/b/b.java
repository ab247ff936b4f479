/*
 * Steps a reader past one structural token: an h reader is handed to its own o method, and any
 * other reader has its i code moved from 13, 12 or 14 to 9, 8 or 10. Any other code ends in an
 * IllegalStateException built from four stored message pieces and values read from the reader. The
 * static block prepares the pieces once, before any call can use them.
 */
package com.google.gson.jpush.b;

import com.google.gson.jpush.internal.a.h;
import com.google.gson.jpush.internal.u;

final class b extends u
{

    @Override
    public final void a(a reader)
    {
        if (reader instanceof h)
        {
            ((h)reader).o();
            return;
        }
        // When i is 0, the code to test comes from a.access$5100 instead.
        int i = reader.i;
        if (i == 0)
        {
            i = a.access$5100(reader);
        }
        if (i == 13)
        {
            reader.i = 9;
            return;
        }
        if (i == 12)
        {
            reader.i = 8;
            return;
        }
        if (i == 14)
        {
            reader.i = 10;
            return;
        } else
        {
            // The pieces go in the order 2, 1, 0, 3, with reader.f(), a.access$5200, reader.u()
            // and reader.q() placed between them.
            throw new IllegalStateException((new StringBuilder(ERROR_PARTS[2])).append(reader.f()).append(ERROR_PARTS[1]).append(a.access$5200(reader)).append(ERROR_PARTS[0]).append(reader.u()).append(ERROR_PARTS[3]).append(reader.q()).toString());
        }
    }

    static
    {
        String as[] = new String[4];
        as[0] = "";
        as[1] = "";
        as[2] = "";
        as[3] = "";
        // each entry is stored XOR-masked with a repeating five-value key
        for (int k = 0; k < as.length; k++)
        {
            char ac[] = as[k].toCharArray();
            int j = 0;
            do
            {
                int mask;
                switch (j % 5)
                {
                case 0:
                    mask = 110;
                    break;
                case 1:
                    mask = 83;
                    break;
                case 2:
                    mask = 97;
                    break;
                case 3:
                    mask = 76;
                    break;
                default:
                    mask = 115;
                    break;
                }
                // Position 5 wraps to the first key value, position 6 to the second, and so on.
                ac[j] = (char)(mask ^ ac[j]);
                j++;
            } while (j < ac.length);
            // Interning lets every use of a piece share one String instance.
            as[k] = (new String(ac)).intern();
        }
        ERROR_PARTS = as;
    }

    private static final String ERROR_PARTS[];

    b()
    {
    }
}
