/*
 * Reconstructs a fixed 1145-byte array at run time by searching, byte by byte, for values whose
 * hash matches a stored constant. A() starts from a zeroed buffer and fills index 0 through index
 * 1144 in ascending order. For each index it writes the candidates of a small integer range and
 * keeps the first one for which sha1_32 of the whole buffer equals that index's constant. Every
 * check hashes all 1145 bytes, so each constant depends on every byte already chosen and on the
 * later slots still being zero. The loops must therefore run in exactly this order on a freshly
 * allocated buffer. sha1_32 reduces a SHA-1 digest to its first four bytes as a signed int and
 * returns 0 when hashing throws.
 */
package com.faceunity.wrapper;

import java.security.MessageDigest;

/**
 * Holds no fields, so there is no shared state between calls. Each call to A() allocates and fills
 * its own array and repeats the whole search, hashing included, from the start.
 */
public class FuAuthPack {

    // First four bytes of the SHA-1 digest as a big-endian int, or 0 if hashing fails.
    public static int sha1_32(final byte buf[]) {
        // The try wraps both the algorithm lookup and the digest, so any exception from either
        // step ends in the catch below rather than reaching the caller.
        try {
            // A new MessageDigest object is obtained on every call, so no partial input carries
            // over from one hash to the next. digest(buf) hashes the whole array in one step and
            // returns the 20-byte SHA-1 result, of which only b[0] to b[3] are used below.
            final byte b[] = MessageDigest.getInstance("SHA1").digest(buf);
            // Java bytes are signed, so each byte is masked with 0xFF before shifting; without the
            // mask a byte such as (byte) 0x9A = -102 would sign-extend and set all of the upper
            // bits. With the mask the four parts occupy disjoint bits, so + gives the same value
            // as |. Example: bytes 0x80, 0x00, 0x00, 0x01 give 0x80000001, which is the int
            // -2147483647, because bit 31 becomes the sign bit. That is why many expected values
            // in A() are negative.
            return ((b[0] & 0xFF) << 24)
                    + ((b[1] & 0xFF) << 16)
                    + ((b[2] & 0xFF) << 8)
                    + ((b[3] & 0xFF) << 0);
        } catch (Exception e) {
            // Any failure maps to 0. In A() this means a loop can then match only if its expected
            // value is 0; otherwise it runs through its whole range and leaves the last candidate
            // in its slot.
            return 0;
        }
    }

    // Rebuilds the pack one byte at a time: each byte takes the first candidate in its range
    // for which the hash prefix of the whole buffer matches the expected value.
    public static byte[] A() {
        // 1145 slots give indices 0 to 1144, and the last loop in this method writes buf[1144]. A
        // new byte array starts all zero, and the expected values depend on that. For example, the
        // check for buf[0] hashes one candidate byte followed by 1144 zero bytes.
        byte[] buf = new byte[1145];
        // buf[0] is tried with 58 through 71, which is 14 candidates. Each try hashes the entire
        // 1145-byte buffer, so this loop costs up to 14 digests. If none matches, buf[0] keeps 71,
        // the last value written, and the next loop still runs without any error being raised.
        for (int i = 58; i < 72; i++) {
            // The int loop variable is narrowed to a byte. Every range in this method lies within
            // -128 to 127, so the cast stores each candidate unchanged; for instance an upper
            // bound of 128 stops at 127.
            buf[0] = (byte) i;
            // The break is what keeps the matching value. Without it, the loop would go on writing
            // later candidates and end with the range's last value whether or not an earlier one
            // had matched.
            if (sha1_32(buf) == -640922472) break;
        }
        // buf[1] is tried with -101 through -95, seven candidates. The hash now includes buf[0] as
        // chosen above, so this constant can be met only when the previous loop picked the
        // intended value. A wrong byte at index 0 makes this check, and every later one, hash a
        // different buffer.
        for (int i = -101; i < -94; i++) {
            buf[1] = (byte) i;
            if (sha1_32(buf) == 1339453074) break;
        }
        for (int i = 6; i < 18; i++) {
            buf[2] = (byte) i;
            if (sha1_32(buf) == 1730946650) break;
        }
        for (int i = 28; i < 40; i++) {
            buf[3] = (byte) i;
            if (sha1_32(buf) == -823259958) break;
        }
        // buf[4] is tried with -99 through -86, 14 values. A negative candidate is stored as that
        // signed byte: -99 is kept as -99, whose unsigned reading is 157. The digest sees that
        // unsigned bit pattern.
        for (int i = -99; i < -85; i++) {
            buf[4] = (byte) i;
            if (sha1_32(buf) == -1682364253) break;
        }
        for (int i = 95; i < 117; i++) {
            buf[5] = (byte) i;
            if (sha1_32(buf) == -1351457671) break;
        }
        for (int i = -117; i < -99; i++) {
            buf[6] = (byte) i;
            if (sha1_32(buf) == 522445739) break;
        }
        for (int i = -89; i < -67; i++) {
            buf[7] = (byte) i;
            if (sha1_32(buf) == 762190799) break;
        }
        for (int i = 84; i < 89; i++) {
            buf[8] = (byte) i;
            if (sha1_32(buf) == -616768220) break;
        }
        // buf[9] has a range that crosses zero, -21 through 6, which is 28 candidates. Index 9
        // already holds 0 before this loop, but the first try writes -21, so the zero is never
        // tested until i itself reaches 0.
        for (int i = -21; i < 7; i++) {
            buf[9] = (byte) i;
            if (sha1_32(buf) == -960878408) break;
        }
        // buf[10] runs from 109 up to 127, 19 values. The exclusive bound of 128 is compared as an
        // int, so the loop ends cleanly after 127 and never has to represent 128 as a byte.
        for (int i = 109; i < 128; i++) {
            buf[10] = (byte) i;
            if (sha1_32(buf) == 562823313) break;
        }
        for (int i = -8; i < 5; i++) {
            buf[11] = (byte) i;
            if (sha1_32(buf) == 1001276286) break;
        }
        for (int i = 26; i < 31; i++) {
            buf[12] = (byte) i;
            if (sha1_32(buf) == 2039475818) break;
        }
        for (int i = 41; i < 46; i++) {
            buf[13] = (byte) i;
            if (sha1_32(buf) == -2105294274) break;
        }
        for (int i = 92; i < 114; i++) {
            buf[14] = (byte) i;
            if (sha1_32(buf) == 487126217) break;
        }
        // buf[15] is tried with -112 through -104, nine candidates. A match found here stays fixed
        // for the rest of the method, because no later loop writes index 15 again.
        for (int i = -112; i < -103; i++) {
            buf[15] = (byte) i;
            if (sha1_32(buf) == 1138144234) break;
        }
        for (int i = 18; i < 35; i++) {
            buf[16] = (byte) i;
            if (sha1_32(buf) == 1028630996) break;
        }
        for (int i = -55; i < -35; i++) {
            buf[17] = (byte) i;
            if (sha1_32(buf) == -37562246) break;
        }
        for (int i = 76; i < 98; i++) {
            buf[18] = (byte) i;
            if (sha1_32(buf) == -1664763943) break;
        }
        for (int i = 108; i < 128; i++) {
            buf[19] = (byte) i;
            if (sha1_32(buf) == -1985567752) break;
        }
        for (int i = -14; i < 11; i++) {
            buf[20] = (byte) i;
            if (sha1_32(buf) == 1620470170) break;
        }
        for (int i = -95; i < -85; i++) {
            buf[21] = (byte) i;
            if (sha1_32(buf) == 504304727) break;
        }
        // buf[22] is tried with 54 through 81, 28 candidates, so up to 28 full-buffer hashes. The
        // cost of A() grows with the total number of candidates tried across all 1145 loops, and
        // each try hashes the full 1145 bytes.
        for (int i = 54; i < 82; i++) {
            buf[22] = (byte) i;
            if (sha1_32(buf) == -636815832) break;
        }
        for (int i = 2; i < 19; i++) {
            buf[23] = (byte) i;
            if (sha1_32(buf) == -792054369) break;
        }
        for (int i = -55; i < -39; i++) {
            buf[24] = (byte) i;
            if (sha1_32(buf) == -167067720) break;
        }
        for (int i = 92; i < 103; i++) {
            buf[25] = (byte) i;
            if (sha1_32(buf) == 1418762702) break;
        }
        for (int i = 29; i < 34; i++) {
            buf[26] = (byte) i;
            if (sha1_32(buf) == -782650504) break;
        }
        for (int i = -125; i < -112; i++) {
            buf[27] = (byte) i;
            if (sha1_32(buf) == -819535986) break;
        }
        for (int i = -57; i < -50; i++) {
            buf[28] = (byte) i;
            if (sha1_32(buf) == -622018809) break;
        }
        for (int i = 54; i < 62; i++) {
            buf[29] = (byte) i;
            if (sha1_32(buf) == 1396195673) break;
        }
        // buf[30] is tried with -71 through -56, 16 values. If this loop fell back to -56 without
        // a match, every later expected value would be compared against a hash that includes the
        // wrong byte. Matching from here on would then only happen by chance.
        for (int i = -71; i < -55; i++) {
            buf[30] = (byte) i;
            if (sha1_32(buf) == 692755079) break;
        }
        for (int i = -70; i < -51; i++) {
            buf[31] = (byte) i;
            if (sha1_32(buf) == 1328047324) break;
        }
        for (int i = -110; i < -99; i++) {
            buf[32] = (byte) i;
            if (sha1_32(buf) == -1651563548) break;
        }
        for (int i = -89; i < -67; i++) {
            buf[33] = (byte) i;
            if (sha1_32(buf) == 1826601082) break;
        }
        // buf[34] takes a value from 15 to 34, 20 candidates. The first candidate in ascending
        // order that meets the constant wins; a later value in the range that also happened to
        // give the same 32-bit prefix is never tried.
        for (int i = 15; i < 35; i++) {
            buf[34] = (byte) i;
            if (sha1_32(buf) == 929403825) break;
        }
        for (int i = -119; i < -100; i++) {
            buf[35] = (byte) i;
            if (sha1_32(buf) == 383540204) break;
        }
        for (int i = 50; i < 74; i++) {
            buf[36] = (byte) i;
            if (sha1_32(buf) == 1272940314) break;
        }
        for (int i = 102; i < 118; i++) {
            buf[37] = (byte) i;
            if (sha1_32(buf) == -1046146033) break;
        }
        // buf[38] is tried with 59 through 67, nine candidates. The slots after index 38 are still
        // zero while this loop runs, and the constant assumes exactly that state.
        for (int i = 59; i < 68; i++) {
            buf[38] = (byte) i;
            if (sha1_32(buf) == 2096786980) break;
        }
        for (int i = -34; i < -13; i++) {
            buf[39] = (byte) i;
            if (sha1_32(buf) == -2110348976) break;
        }
        for (int i = -92; i < -69; i++) {
            buf[40] = (byte) i;
            if (sha1_32(buf) == 180280566) break;
        }
        for (int i = 102; i < 116; i++) {
            buf[41] = (byte) i;
            if (sha1_32(buf) == 251154049) break;
        }
        for (int i = -28; i < -14; i++) {
            buf[42] = (byte) i;
            if (sha1_32(buf) == -2057687412) break;
        }
        for (int i = -95; i < -81; i++) {
            buf[43] = (byte) i;
            if (sha1_32(buf) == 50787611) break;
        }
        for (int i = -88; i < -82; i++) {
            buf[44] = (byte) i;
            if (sha1_32(buf) == 1024997630) break;
        }
        for (int i = -85; i < -61; i++) {
            buf[45] = (byte) i;
            if (sha1_32(buf) == 940838099) break;
        }
        for (int i = -44; i < -25; i++) {
            buf[46] = (byte) i;
            if (sha1_32(buf) == -966941380) break;
        }
        // buf[47] is tried with 58 through 88, 31 candidates, so this loop can hash the buffer up
        // to 31 times before it moves on.
        for (int i = 58; i < 89; i++) {
            buf[47] = (byte) i;
            if (sha1_32(buf) == 1587044052) break;
        }
        for (int i = -35; i < -27; i++) {
            buf[48] = (byte) i;
            if (sha1_32(buf) == -407518148) break;
        }
        for (int i = 59; i < 74; i++) {
            buf[49] = (byte) i;
            if (sha1_32(buf) == 1882702978) break;
        }
        for (int i = -90; i < -74; i++) {
            buf[50] = (byte) i;
            if (sha1_32(buf) == -1384128145) break;
        }
        // buf[51] is tried with -96 through -68, 29 values. Each loop declares its own i, so no
        // value leaks from one search into the next; the only link between the loops is the
        // contents of buf.
        for (int i = -96; i < -67; i++) {
            buf[51] = (byte) i;
            if (sha1_32(buf) == -753194116) break;
        }
        for (int i = -110; i < -94; i++) {
            buf[52] = (byte) i;
            if (sha1_32(buf) == 1726462891) break;
        }
        for (int i = -55; i < -48; i++) {
            buf[53] = (byte) i;
            if (sha1_32(buf) == 232626098) break;
        }
        for (int i = 40; i < 62; i++) {
            buf[54] = (byte) i;
            if (sha1_32(buf) == 290021452) break;
        }
        for (int i = 108; i < 116; i++) {
            buf[55] = (byte) i;
            if (sha1_32(buf) == 1920696126) break;
        }
        // buf[56] is tried with -11 through 12, 24 candidates spanning zero. The slot's starting 0
        // is only hashed again here once i reaches 0, after eleven negative tries.
        for (int i = -11; i < 13; i++) {
            buf[56] = (byte) i;
            if (sha1_32(buf) == 1183202776) break;
        }
        for (int i = 54; i < 72; i++) {
            buf[57] = (byte) i;
            if (sha1_32(buf) == -265729637) break;
        }
        for (int i = 22; i < 41; i++) {
            buf[58] = (byte) i;
            if (sha1_32(buf) == -1732473483) break;
        }
        for (int i = 66; i < 89; i++) {
            buf[59] = (byte) i;
            if (sha1_32(buf) == 1500738595) break;
        }
        for (int i = -7; i < 8; i++) {
            buf[60] = (byte) i;
            if (sha1_32(buf) == 28613968) break;
        }
        for (int i = -116; i < -89; i++) {
            buf[61] = (byte) i;
            if (sha1_32(buf) == -56868638) break;
        }
        for (int i = -64; i < -49; i++) {
            buf[62] = (byte) i;
            if (sha1_32(buf) == -149957712) break;
        }
        // buf[63] starts at -128, the smallest byte, and goes up to -115, 14 candidates. The cast
        // of -128 is exact, so the lower edge of the byte range is covered.
        for (int i = -128; i < -114; i++) {
            buf[63] = (byte) i;
            if (sha1_32(buf) == -964255524) break;
        }
        for (int i = 86; i < 103; i++) {
            buf[64] = (byte) i;
            if (sha1_32(buf) == -851680667) break;
        }
        for (int i = -48; i < -36; i++) {
            buf[65] = (byte) i;
            if (sha1_32(buf) == -151743247) break;
        }
        for (int i = -115; i < -100; i++) {
            buf[66] = (byte) i;
            if (sha1_32(buf) == -1067447888) break;
        }
        for (int i = -112; i < -95; i++) {
            buf[67] = (byte) i;
            if (sha1_32(buf) == -1952058914) break;
        }
        for (int i = 26; i < 34; i++) {
            buf[68] = (byte) i;
            if (sha1_32(buf) == -1167624956) break;
        }
        for (int i = 80; i < 88; i++) {
            buf[69] = (byte) i;
            if (sha1_32(buf) == 1703295060) break;
        }
        for (int i = 72; i < 86; i++) {
            buf[70] = (byte) i;
            if (sha1_32(buf) == -1653910320) break;
        }
        // buf[71] is tried with -122 through -110, 13 values. Changing the range or the constant
        // of any earlier loop alters the buffer hashed here, so edits cannot be made to one loop
        // in isolation.
        for (int i = -122; i < -109; i++) {
            buf[71] = (byte) i;
            if (sha1_32(buf) == 1958445196) break;
        }
        for (int i = -72; i < -54; i++) {
            buf[72] = (byte) i;
            if (sha1_32(buf) == 1183427973) break;
        }
        for (int i = 54; i < 73; i++) {
            buf[73] = (byte) i;
            if (sha1_32(buf) == -1314298756) break;
        }
        for (int i = -122; i < -103; i++) {
            buf[74] = (byte) i;
            if (sha1_32(buf) == 1019260987) break;
        }
        for (int i = 39; i < 44; i++) {
            buf[75] = (byte) i;
            if (sha1_32(buf) == -968306976) break;
        }
        // buf[76] is tried with 31 through 48, 18 candidates. Without a match it ends at 48,
        // because the value written on the last pass is never undone.
        for (int i = 31; i < 49; i++) {
            buf[76] = (byte) i;
            if (sha1_32(buf) == 1551004693) break;
        }
        for (int i = -40; i < -26; i++) {
            buf[77] = (byte) i;
            if (sha1_32(buf) == 49392742) break;
        }
        for (int i = 108; i < 128; i++) {
            buf[78] = (byte) i;
            if (sha1_32(buf) == -1919033638) break;
        }
        for (int i = 71; i < 90; i++) {
            buf[79] = (byte) i;
            if (sha1_32(buf) == -1663886124) break;
        }
        // buf[80] is tried with 39 through 43, only five candidates, so this step costs at most
        // five digests.
        for (int i = 39; i < 44; i++) {
            buf[80] = (byte) i;
            if (sha1_32(buf) == 1081171154) break;
        }
        for (int i = -60; i < -46; i++) {
            buf[81] = (byte) i;
            if (sha1_32(buf) == 698518770) break;
        }
        for (int i = 49; i < 76; i++) {
            buf[82] = (byte) i;
            if (sha1_32(buf) == 888569081) break;
        }
        for (int i = 24; i < 35; i++) {
            buf[83] = (byte) i;
            if (sha1_32(buf) == -1491278826) break;
        }
        for (int i = -110; i < -89; i++) {
            buf[84] = (byte) i;
            if (sha1_32(buf) == 340235847) break;
        }
        for (int i = 42; i < 61; i++) {
            buf[85] = (byte) i;
            if (sha1_32(buf) == 581549300) break;
        }
        for (int i = 67; i < 74; i++) {
            buf[86] = (byte) i;
            if (sha1_32(buf) == -1987695433) break;
        }
        // buf[87] is tried with -26 through 1, 28 values. The exclusive bound 2 makes 1 the last
        // candidate and the fallback.
        for (int i = -26; i < 2; i++) {
            buf[87] = (byte) i;
            if (sha1_32(buf) == -1179269123) break;
        }
        for (int i = 24; i < 41; i++) {
            buf[88] = (byte) i;
            if (sha1_32(buf) == 1962024422) break;
        }
        // buf[89] is tried with 108 through 127, 20 candidates, which reaches the top of the
        // signed byte range.
        for (int i = 108; i < 128; i++) {
            buf[89] = (byte) i;
            if (sha1_32(buf) == -1816711952) break;
        }
        for (int i = -47; i < -20; i++) {
            buf[90] = (byte) i;
            if (sha1_32(buf) == 1011286344) break;
        }
        for (int i = 48; i < 61; i++) {
            buf[91] = (byte) i;
            if (sha1_32(buf) == 2014682853) break;
        }
        for (int i = -117; i < -111; i++) {
            buf[92] = (byte) i;
            if (sha1_32(buf) == 36253814) break;
        }
        for (int i = 84; i < 92; i++) {
            buf[93] = (byte) i;
            if (sha1_32(buf) == -760725234) break;
        }
        for (int i = -75; i < -53; i++) {
            buf[94] = (byte) i;
            if (sha1_32(buf) == -1250010775) break;
        }
        for (int i = 109; i < 118; i++) {
            buf[95] = (byte) i;
            if (sha1_32(buf) == 307031728) break;
        }
        for (int i = -28; i < -5; i++) {
            buf[96] = (byte) i;
            if (sha1_32(buf) == -986781668) break;
        }
        for (int i = 70; i < 85; i++) {
            buf[97] = (byte) i;
            if (sha1_32(buf) == 2047567188) break;
        }
        for (int i = -34; i < -16; i++) {
            buf[98] = (byte) i;
            if (sha1_32(buf) == 344615252) break;
        }
        for (int i = -65; i < -39; i++) {
            buf[99] = (byte) i;
            if (sha1_32(buf) == 1420695911) break;
        }
        // buf[100] is tried with 116 through 127, 12 values. Index 100 is the 101st byte, so 100
        // bytes before it are already fixed and included in this hash.
        for (int i = 116; i < 128; i++) {
            buf[100] = (byte) i;
            if (sha1_32(buf) == -54730953) break;
        }
        for (int i = -4; i < 16; i++) {
            buf[101] = (byte) i;
            if (sha1_32(buf) == 953573007) break;
        }
        for (int i = 108; i < 128; i++) {
            buf[102] = (byte) i;
            if (sha1_32(buf) == -896316445) break;
        }
        for (int i = -94; i < -78; i++) {
            buf[103] = (byte) i;
            if (sha1_32(buf) == 293953837) break;
        }
        for (int i = -17; i < 3; i++) {
            buf[104] = (byte) i;
            if (sha1_32(buf) == 766380095) break;
        }
        // buf[105] is tried with 121 through 127, seven candidates, the last of which is the
        // largest positive byte.
        for (int i = 121; i < 128; i++) {
            buf[105] = (byte) i;
            if (sha1_32(buf) == 406085892) break;
        }
        // buf[106] uses the same five candidates, -90 through -86, as the loop for buf[108]
        // further down. The two slots are still told apart by their different expected values.
        for (int i = -90; i < -85; i++) {
            buf[106] = (byte) i;
            if (sha1_32(buf) == -328168753) break;
        }
        for (int i = -120; i < -105; i++) {
            buf[107] = (byte) i;
            if (sha1_32(buf) == 1789311085) break;
        }
        // buf[108] repeats the range -90 to -86, but its constant is checked against a buffer that
        // now also holds the values chosen for indices 106 and 107.
        for (int i = -90; i < -85; i++) {
            buf[108] = (byte) i;
            if (sha1_32(buf) == -690735687) break;
        }
        for (int i = 86; i < 98; i++) {
            buf[109] = (byte) i;
            if (sha1_32(buf) == -326784862) break;
        }
        for (int i = 44; i < 59; i++) {
            buf[110] = (byte) i;
            if (sha1_32(buf) == 2023535750) break;
        }
        for (int i = -71; i < -46; i++) {
            buf[111] = (byte) i;
            if (sha1_32(buf) == 293187591) break;
        }
        for (int i = 21; i < 39; i++) {
            buf[112] = (byte) i;
            if (sha1_32(buf) == 731458959) break;
        }
        for (int i = -63; i < -43; i++) {
            buf[113] = (byte) i;
            if (sha1_32(buf) == 603919900) break;
        }
        // buf[114] is tried with -64 through -57, eight values, with -57 as the value left if
        // nothing matches.
        for (int i = -64; i < -56; i++) {
            buf[114] = (byte) i;
            if (sha1_32(buf) == -297773726) break;
        }
        for (int i = 104; i < 125; i++) {
            buf[115] = (byte) i;
            if (sha1_32(buf) == -1282515934) break;
        }
        for (int i = -63; i < -49; i++) {
            buf[116] = (byte) i;
            if (sha1_32(buf) == -49575490) break;
        }
        for (int i = 92; i < 100; i++) {
            buf[117] = (byte) i;
            if (sha1_32(buf) == -412326538) break;
        }
        for (int i = -55; i < -49; i++) {
            buf[118] = (byte) i;
            if (sha1_32(buf) == -1807155887) break;
        }
        for (int i = -86; i < -78; i++) {
            buf[119] = (byte) i;
            if (sha1_32(buf) == 1799019917) break;
        }
        for (int i = 107; i < 125; i++) {
            buf[120] = (byte) i;
            if (sha1_32(buf) == 171870591) break;
        }
        for (int i = 1; i < 17; i++) {
            buf[121] = (byte) i;
            if (sha1_32(buf) == 1514712904) break;
        }
        for (int i = 13; i < 34; i++) {
            buf[122] = (byte) i;
            if (sha1_32(buf) == -316881116) break;
        }
        // buf[123] is tried with 111 through 127, 17 candidates. A hash failure in sha1_32 would
        // make this loop, like every loop whose constant is nonzero, run to 127 and stop.
        for (int i = 111; i < 128; i++) {
            buf[123] = (byte) i;
            if (sha1_32(buf) == 1431263875) break;
        }
        for (int i = 14; i < 32; i++) {
            buf[124] = (byte) i;
            if (sha1_32(buf) == 820442836) break;
        }
        for (int i = -113; i < -102; i++) {
            buf[125] = (byte) i;
            if (sha1_32(buf) == 1849048102) break;
        }
        for (int i = 7; i < 15; i++) {
            buf[126] = (byte) i;
            if (sha1_32(buf) == -2030176837) break;
        }
        // buf[127] is tried with 111 through 116, six candidates.
        for (int i = 111; i < 117; i++) {
            buf[127] = (byte) i;
            if (sha1_32(buf) == -210086256) break;
        }
        for (int i = -96; i < -85; i++) {
            buf[128] = (byte) i;
            if (sha1_32(buf) == -1504840333) break;
        }
        for (int i = -95; i < -89; i++) {
            buf[129] = (byte) i;
            if (sha1_32(buf) == 1791876763) break;
        }
        for (int i = 88; i < 93; i++) {
            buf[130] = (byte) i;
            if (sha1_32(buf) == -1853818773) break;
        }
        for (int i = 39; i < 56; i++) {
            buf[131] = (byte) i;
            if (sha1_32(buf) == 165810774) break;
        }
        for (int i = -80; i < -62; i++) {
            buf[132] = (byte) i;
            if (sha1_32(buf) == -2046333304) break;
        }
        for (int i = -104; i < -88; i++) {
            buf[133] = (byte) i;
            if (sha1_32(buf) == -1383597069) break;
        }
        for (int i = 12; i < 28; i++) {
            buf[134] = (byte) i;
            if (sha1_32(buf) == -56666862) break;
        }
        for (int i = 107; i < 117; i++) {
            buf[135] = (byte) i;
            if (sha1_32(buf) == -1202587476) break;
        }
        for (int i = 89; i < 110; i++) {
            buf[136] = (byte) i;
            if (sha1_32(buf) == 1128290681) break;
        }
        for (int i = 66; i < 81; i++) {
            buf[137] = (byte) i;
            if (sha1_32(buf) == 1343209441) break;
        }
        for (int i = 60; i < 81; i++) {
            buf[138] = (byte) i;
            if (sha1_32(buf) == 1294687884) break;
        }
        // buf[139] is tried with 109 through 115, seven candidates. Because the constant is a full
        // 32-bit value, a match on a wrong candidate among so few tries is unlikely. It cannot be
        // ruled out, and the first match is kept regardless.
        for (int i = 109; i < 116; i++) {
            buf[139] = (byte) i;
            if (sha1_32(buf) == -1337415965) break;
        }
        for (int i = 83; i < 98; i++) {
            buf[140] = (byte) i;
            if (sha1_32(buf) == -1926205303) break;
        }
        for (int i = -69; i < -55; i++) {
            buf[141] = (byte) i;
            if (sha1_32(buf) == 1452048236) break;
        }
        for (int i = -41; i < -26; i++) {
            buf[142] = (byte) i;
            if (sha1_32(buf) == 1337923198) break;
        }
        for (int i = -66; i < -57; i++) {
            buf[143] = (byte) i;
            if (sha1_32(buf) == -1690394836) break;
        }
        // buf[144] is tried with -44 through -18, 27 values.
        for (int i = -44; i < -17; i++) {
            buf[144] = (byte) i;
            if (sha1_32(buf) == -322399356) break;
        }
        for (int i = -59; i < -38; i++) {
            buf[145] = (byte) i;
            if (sha1_32(buf) == -423832380) break;
        }
        for (int i = -82; i < -69; i++) {
            buf[146] = (byte) i;
            if (sha1_32(buf) == -283671836) break;
        }
        for (int i = -80; i < -60; i++) {
            buf[147] = (byte) i;
            if (sha1_32(buf) == -1041173799) break;
        }
        for (int i = 6; i < 14; i++) {
            buf[148] = (byte) i;
            if (sha1_32(buf) == -777838444) break;
        }
        for (int i = -99; i < -74; i++) {
            buf[149] = (byte) i;
            if (sha1_32(buf) == -1034720787) break;
        }
        // buf[150] is tried with -64 through -45, 20 candidates. At this point 150 bytes are
        // fixed, 994 later slots are still zero, and all 1145 bytes are hashed.
        for (int i = -64; i < -44; i++) {
            buf[150] = (byte) i;
            if (sha1_32(buf) == 1130691823) break;
        }
        for (int i = -48; i < -35; i++) {
            buf[151] = (byte) i;
            if (sha1_32(buf) == 2140364870) break;
        }
        for (int i = -116; i < -97; i++) {
            buf[152] = (byte) i;
            if (sha1_32(buf) == -1047544724) break;
        }
        for (int i = -20; i < -7; i++) {
            buf[153] = (byte) i;
            if (sha1_32(buf) == 946115706) break;
        }
        for (int i = 101; i < 121; i++) {
            buf[154] = (byte) i;
            if (sha1_32(buf) == -950416392) break;
        }
        for (int i = -76; i < -66; i++) {
            buf[155] = (byte) i;
            if (sha1_32(buf) == -1397153680) break;
        }
        for (int i = -51; i < -30; i++) {
            buf[156] = (byte) i;
            if (sha1_32(buf) == -933460582) break;
        }
        for (int i = 10; i < 20; i++) {
            buf[157] = (byte) i;
            if (sha1_32(buf) == 1738705723) break;
        }
        for (int i = -72; i < -61; i++) {
            buf[158] = (byte) i;
            if (sha1_32(buf) == 2100177894) break;
        }
        // buf[159] is tried with 40 through 43, four candidates, and ends at 43 without a match.
        for (int i = 40; i < 44; i++) {
            buf[159] = (byte) i;
            if (sha1_32(buf) == 570310128) break;
        }
        for (int i = 93; i < 105; i++) {
            buf[160] = (byte) i;
            if (sha1_32(buf) == -2016177853) break;
        }
        for (int i = 82; i < 97; i++) {
            buf[161] = (byte) i;
            if (sha1_32(buf) == 664764784) break;
        }
        for (int i = -90; i < -69; i++) {
            buf[162] = (byte) i;
            if (sha1_32(buf) == -1591692760) break;
        }
        for (int i = -49; i < -34; i++) {
            buf[163] = (byte) i;
            if (sha1_32(buf) == 1708446363) break;
        }
        for (int i = 77; i < 85; i++) {
            buf[164] = (byte) i;
            if (sha1_32(buf) == 1852928256) break;
        }
        for (int i = -47; i < -29; i++) {
            buf[165] = (byte) i;
            if (sha1_32(buf) == 1436487794) break;
        }
        for (int i = 25; i < 42; i++) {
            buf[166] = (byte) i;
            if (sha1_32(buf) == -257303632) break;
        }
        for (int i = -33; i < -4; i++) {
            buf[167] = (byte) i;
            if (sha1_32(buf) == -1051959591) break;
        }
        for (int i = 29; i < 38; i++) {
            buf[168] = (byte) i;
            if (sha1_32(buf) == -1238297609) break;
        }
        for (int i = -45; i < -23; i++) {
            buf[169] = (byte) i;
            if (sha1_32(buf) == 1361328695) break;
        }
        // buf[170] is tried with -128 through -112, 17 values, again starting at the lowest byte
        // value.
        for (int i = -128; i < -111; i++) {
            buf[170] = (byte) i;
            if (sha1_32(buf) == -789314954) break;
        }
        for (int i = -97; i < -75; i++) {
            buf[171] = (byte) i;
            if (sha1_32(buf) == -1786897267) break;
        }
        for (int i = -58; i < -47; i++) {
            buf[172] = (byte) i;
            if (sha1_32(buf) == 2034126174) break;
        }
        for (int i = 105; i < 112; i++) {
            buf[173] = (byte) i;
            if (sha1_32(buf) == -455328765) break;
        }
        // buf[174] is tried with -128 through -120, nine candidates.
        for (int i = -128; i < -119; i++) {
            buf[174] = (byte) i;
            if (sha1_32(buf) == -252208738) break;
        }
        for (int i = -63; i < -54; i++) {
            buf[175] = (byte) i;
            if (sha1_32(buf) == -1771783821) break;
        }
        for (int i = 94; i < 118; i++) {
            buf[176] = (byte) i;
            if (sha1_32(buf) == 1064172163) break;
        }
        for (int i = 72; i < 95; i++) {
            buf[177] = (byte) i;
            if (sha1_32(buf) == 1482652803) break;
        }
        for (int i = 85; i < 100; i++) {
            buf[178] = (byte) i;
            if (sha1_32(buf) == 1533240591) break;
        }
        // buf[179] is tried with 56 through 71, 16 values.
        for (int i = 56; i < 72; i++) {
            buf[179] = (byte) i;
            if (sha1_32(buf) == -270241966) break;
        }
        for (int i = -33; i < -7; i++) {
            buf[180] = (byte) i;
            if (sha1_32(buf) == 1661228692) break;
        }
        for (int i = 52; i < 80; i++) {
            buf[181] = (byte) i;
            if (sha1_32(buf) == 11150771) break;
        }
        for (int i = -96; i < -84; i++) {
            buf[182] = (byte) i;
            if (sha1_32(buf) == -1524682940) break;
        }
        for (int i = -19; i < 5; i++) {
            buf[183] = (byte) i;
            if (sha1_32(buf) == 375526038) break;
        }
        for (int i = -28; i < -8; i++) {
            buf[184] = (byte) i;
            if (sha1_32(buf) == -1684739093) break;
        }
        for (int i = -28; i < -2; i++) {
            buf[185] = (byte) i;
            if (sha1_32(buf) == -861940953) break;
        }
        // buf[186] is tried with 35 through 64, 30 candidates.
        for (int i = 35; i < 65; i++) {
            buf[186] = (byte) i;
            if (sha1_32(buf) == -528265570) break;
        }
        for (int i = -128; i < -119; i++) {
            buf[187] = (byte) i;
            if (sha1_32(buf) == 1011556517) break;
        }
        for (int i = -65; i < -46; i++) {
            buf[188] = (byte) i;
            if (sha1_32(buf) == 1844788094) break;
        }
        for (int i = 100; i < 125; i++) {
            buf[189] = (byte) i;
            if (sha1_32(buf) == 949021707) break;
        }
        for (int i = 113; i < 128; i++) {
            buf[190] = (byte) i;
            if (sha1_32(buf) == -669184987) break;
        }
        for (int i = -24; i < -10; i++) {
            buf[191] = (byte) i;
            if (sha1_32(buf) == 777656927) break;
        }
        for (int i = -113; i < -96; i++) {
            buf[192] = (byte) i;
            if (sha1_32(buf) == 1041433993) break;
        }
        for (int i = -128; i < -115; i++) {
            buf[193] = (byte) i;
            if (sha1_32(buf) == 1237099356) break;
        }
        for (int i = -5; i < 9; i++) {
            buf[194] = (byte) i;
            if (sha1_32(buf) == -1078087894) break;
        }
        for (int i = -55; i < -30; i++) {
            buf[195] = (byte) i;
            if (sha1_32(buf) == -1905395039) break;
        }
        for (int i = -42; i < -31; i++) {
            buf[196] = (byte) i;
            if (sha1_32(buf) == 990380552) break;
        }
        for (int i = 54; i < 60; i++) {
            buf[197] = (byte) i;
            if (sha1_32(buf) == 802921190) break;
        }
        for (int i = 114; i < 128; i++) {
            buf[198] = (byte) i;
            if (sha1_32(buf) == -1255419865) break;
        }
        for (int i = 92; i < 108; i++) {
            buf[199] = (byte) i;
            if (sha1_32(buf) == 2005645467) break;
        }
        for (int i = -78; i < -55; i++) {
            buf[200] = (byte) i;
            if (sha1_32(buf) == 1440616041) break;
        }
        // buf[201] is tried with 62 through 91, 30 values. No later loop writes index 201 again,
        // so this choice is final.
        for (int i = 62; i < 92; i++) {
            buf[201] = (byte) i;
            if (sha1_32(buf) == 1564432280) break;
        }
        for (int i = 53; i < 76; i++) {
            buf[202] = (byte) i;
            if (sha1_32(buf) == -1250700161) break;
        }
        for (int i = -33; i < -18; i++) {
            buf[203] = (byte) i;
            if (sha1_32(buf) == -167815469) break;
        }
        for (int i = -60; i < -47; i++) {
            buf[204] = (byte) i;
            if (sha1_32(buf) == -614212823) break;
        }
        for (int i = 2; i < 23; i++) {
            buf[205] = (byte) i;
            if (sha1_32(buf) == -2006289661) break;
        }
        for (int i = 16; i < 38; i++) {
            buf[206] = (byte) i;
            if (sha1_32(buf) == -1843982441) break;
        }
        for (int i = 12; i < 33; i++) {
            buf[207] = (byte) i;
            if (sha1_32(buf) == 1350860198) break;
        }
        for (int i = 68; i < 94; i++) {
            buf[208] = (byte) i;
            if (sha1_32(buf) == -803219424) break;
        }
        for (int i = 24; i < 47; i++) {
            buf[209] = (byte) i;
            if (sha1_32(buf) == 1872758182) break;
        }
        // buf[210] is tried with 4 through 7, four candidates.
        for (int i = 4; i < 8; i++) {
            buf[210] = (byte) i;
            if (sha1_32(buf) == 2034490455) break;
        }
        for (int i = 80; i < 102; i++) {
            buf[211] = (byte) i;
            if (sha1_32(buf) == -132130645) break;
        }
        // buf[212] is tried with -128 through -107, 22 values.
        for (int i = -128; i < -106; i++) {
            buf[212] = (byte) i;
            if (sha1_32(buf) == 827817811) break;
        }
        for (int i = -22; i < 4; i++) {
            buf[213] = (byte) i;
            if (sha1_32(buf) == 561663932) break;
        }
        for (int i = -125; i < -105; i++) {
            buf[214] = (byte) i;
            if (sha1_32(buf) == -1572479097) break;
        }
        for (int i = -67; i < -48; i++) {
            buf[215] = (byte) i;
            if (sha1_32(buf) == 25413453) break;
        }
        for (int i = -126; i < -114; i++) {
            buf[216] = (byte) i;
            if (sha1_32(buf) == 279649874) break;
        }
        for (int i = -10; i < 7; i++) {
            buf[217] = (byte) i;
            if (sha1_32(buf) == -1010022556) break;
        }
        for (int i = 59; i < 66; i++) {
            buf[218] = (byte) i;
            if (sha1_32(buf) == -630905484) break;
        }
        for (int i = -94; i < -85; i++) {
            buf[219] = (byte) i;
            if (sha1_32(buf) == 802283266) break;
        }
        for (int i = -5; i < 9; i++) {
            buf[220] = (byte) i;
            if (sha1_32(buf) == 1225481409) break;
        }
        for (int i = 8; i < 24; i++) {
            buf[221] = (byte) i;
            if (sha1_32(buf) == -380726788) break;
        }
        for (int i = -48; i < -28; i++) {
            buf[222] = (byte) i;
            if (sha1_32(buf) == -1140240462) break;
        }
        for (int i = -125; i < -99; i++) {
            buf[223] = (byte) i;
            if (sha1_32(buf) == -1572441774) break;
        }
        for (int i = 4; i < 24; i++) {
            buf[224] = (byte) i;
            if (sha1_32(buf) == -327238362) break;
        }
        // The range -83 to -82 holds a single value, so buf[225] is set to -83 on the only pass.
        // The hash check below then only decides whether break runs, and the loop ends either way,
        // leaving -83.
        for (int i = -83; i < -82; i++) {
            // This assignment runs exactly once because the loop has one candidate.
            buf[225] = (byte) i;
            // Whether or not this matches, the next iteration would fail the bound, so the result
            // for index 225 does not depend on the comparison.
            if (sha1_32(buf) == 772559047) break;
        }
        for (int i = 8; i < 31; i++) {
            buf[226] = (byte) i;
            if (sha1_32(buf) == -468270175) break;
        }
        for (int i = -82; i < -63; i++) {
            buf[227] = (byte) i;
            if (sha1_32(buf) == 266137963) break;
        }
        for (int i = -121; i < -114; i++) {
            buf[228] = (byte) i;
            if (sha1_32(buf) == 1379257434) break;
        }
        for (int i = 71; i < 80; i++) {
            buf[229] = (byte) i;
            if (sha1_32(buf) == -1879928039) break;
        }
        for (int i = 85; i < 98; i++) {
            buf[230] = (byte) i;
            if (sha1_32(buf) == 1119417060) break;
        }
        for (int i = 65; i < 75; i++) {
            buf[231] = (byte) i;
            if (sha1_32(buf) == 539143495) break;
        }
        for (int i = 62; i < 68; i++) {
            buf[232] = (byte) i;
            if (sha1_32(buf) == -1631081651) break;
        }
        for (int i = 89; i < 106; i++) {
            buf[233] = (byte) i;
            if (sha1_32(buf) == -1794531146) break;
        }
        for (int i = -13; i < -6; i++) {
            buf[234] = (byte) i;
            if (sha1_32(buf) == 716998252) break;
        }
        // buf[235] is tried with -33 through -30, four candidates.
        for (int i = -33; i < -29; i++) {
            buf[235] = (byte) i;
            if (sha1_32(buf) == 486067931) break;
        }
        for (int i = -120; i < -108; i++) {
            buf[236] = (byte) i;
            if (sha1_32(buf) == 1567946459) break;
        }
        for (int i = 88; i < 108; i++) {
            buf[237] = (byte) i;
            if (sha1_32(buf) == -1878827732) break;
        }
        for (int i = 12; i < 30; i++) {
            buf[238] = (byte) i;
            if (sha1_32(buf) == -1058947509) break;
        }
        for (int i = -72; i < -55; i++) {
            buf[239] = (byte) i;
            if (sha1_32(buf) == -419928886) break;
        }
        for (int i = -97; i < -85; i++) {
            buf[240] = (byte) i;
            if (sha1_32(buf) == 1340173994) break;
        }
        for (int i = 40; i < 56; i++) {
            buf[241] = (byte) i;
            if (sha1_32(buf) == -272270254) break;
        }
        for (int i = 21; i < 32; i++) {
            buf[242] = (byte) i;
            if (sha1_32(buf) == -1009485416) break;
        }
        for (int i = 60; i < 77; i++) {
            buf[243] = (byte) i;
            if (sha1_32(buf) == 14505652) break;
        }
        // buf[244] is tried with -5 through 4, ten values spanning zero.
        for (int i = -5; i < 5; i++) {
            buf[244] = (byte) i;
            if (sha1_32(buf) == 1360321064) break;
        }
        for (int i = -128; i < -120; i++) {
            buf[245] = (byte) i;
            if (sha1_32(buf) == 1099312818) break;
        }
        for (int i = 86; i < 102; i++) {
            buf[246] = (byte) i;
            if (sha1_32(buf) == 1277838311) break;
        }
        for (int i = -65; i < -47; i++) {
            buf[247] = (byte) i;
            if (sha1_32(buf) == -1882232664) break;
        }
        for (int i = 17; i < 39; i++) {
            buf[248] = (byte) i;
            if (sha1_32(buf) == 353331806) break;
        }
        for (int i = 45; i < 55; i++) {
            buf[249] = (byte) i;
            if (sha1_32(buf) == -2121211667) break;
        }
        // buf[250] is tried with 123 through 127, five candidates at the top of the byte range.
        for (int i = 123; i < 128; i++) {
            buf[250] = (byte) i;
            if (sha1_32(buf) == -1059778494) break;
        }
        for (int i = -119; i < -110; i++) {
            buf[251] = (byte) i;
            if (sha1_32(buf) == -1769124271) break;
        }
        for (int i = -40; i < -16; i++) {
            buf[252] = (byte) i;
            if (sha1_32(buf) == 59757742) break;
        }
        for (int i = 112; i < 128; i++) {
            buf[253] = (byte) i;
            if (sha1_32(buf) == 902903365) break;
        }
        for (int i = 75; i < 97; i++) {
            buf[254] = (byte) i;
            if (sha1_32(buf) == -750489694) break;
        }
        for (int i = 119; i < 128; i++) {
            buf[255] = (byte) i;
            if (sha1_32(buf) == 1476770708) break;
        }
        for (int i = 30; i < 40; i++) {
            buf[256] = (byte) i;
            if (sha1_32(buf) == 43952690) break;
        }
        for (int i = -32; i < -27; i++) {
            buf[257] = (byte) i;
            if (sha1_32(buf) == -1784887644) break;
        }
        for (int i = -47; i < -29; i++) {
            buf[258] = (byte) i;
            if (sha1_32(buf) == -1778966598) break;
        }
        for (int i = 43; i < 66; i++) {
            buf[259] = (byte) i;
            if (sha1_32(buf) == -1384665926) break;
        }
        for (int i = 30; i < 41; i++) {
            buf[260] = (byte) i;
            if (sha1_32(buf) == -523597702) break;
        }
        for (int i = 52; i < 62; i++) {
            buf[261] = (byte) i;
            if (sha1_32(buf) == 1761389909) break;
        }
        for (int i = -60; i < -52; i++) {
            buf[262] = (byte) i;
            if (sha1_32(buf) == -1551687723) break;
        }
        for (int i = 78; i < 95; i++) {
            buf[263] = (byte) i;
            if (sha1_32(buf) == 1786899775) break;
        }
        // buf[264] has only three candidates, 125, 126 and 127, so at most three digests are
        // computed here.
        for (int i = 125; i < 128; i++) {
            buf[264] = (byte) i;
            if (sha1_32(buf) == 53314600) break;
        }
        for (int i = -60; i < -42; i++) {
            buf[265] = (byte) i;
            if (sha1_32(buf) == 1988870501) break;
        }
        for (int i = -47; i < -31; i++) {
            buf[266] = (byte) i;
            if (sha1_32(buf) == -1348078274) break;
        }
        for (int i = -116; i < -93; i++) {
            buf[267] = (byte) i;
            if (sha1_32(buf) == 837895282) break;
        }
        for (int i = 106; i < 110; i++) {
            buf[268] = (byte) i;
            if (sha1_32(buf) == 925339864) break;
        }
        for (int i = 95; i < 106; i++) {
            buf[269] = (byte) i;
            if (sha1_32(buf) == 1808977003) break;
        }
        for (int i = -38; i < -30; i++) {
            buf[270] = (byte) i;
            if (sha1_32(buf) == 449294145) break;
        }
        for (int i = -73; i < -55; i++) {
            buf[271] = (byte) i;
            if (sha1_32(buf) == 69611971) break;
        }
        for (int i = 7; i < 18; i++) {
            buf[272] = (byte) i;
            if (sha1_32(buf) == 716019693) break;
        }
        // buf[273] is tried with 8 through 31, 24 values.
        for (int i = 8; i < 32; i++) {
            buf[273] = (byte) i;
            if (sha1_32(buf) == -1114352780) break;
        }
        for (int i = -62; i < -42; i++) {
            buf[274] = (byte) i;
            if (sha1_32(buf) == 1968774086) break;
        }
        for (int i = -121; i < -109; i++) {
            buf[275] = (byte) i;
            if (sha1_32(buf) == 1934984372) break;
        }
        for (int i = -75; i < -59; i++) {
            buf[276] = (byte) i;
            if (sha1_32(buf) == -1844728034) break;
        }
        for (int i = 36; i < 54; i++) {
            buf[277] = (byte) i;
            if (sha1_32(buf) == 273232088) break;
        }
        for (int i = -28; i < -11; i++) {
            buf[278] = (byte) i;
            if (sha1_32(buf) == -1360713808) break;
        }
        for (int i = -61; i < -45; i++) {
            buf[279] = (byte) i;
            if (sha1_32(buf) == -470074475) break;
        }
        for (int i = -117; i < -105; i++) {
            buf[280] = (byte) i;
            if (sha1_32(buf) == 1931001876) break;
        }
        for (int i = 84; i < 98; i++) {
            buf[281] = (byte) i;
            if (sha1_32(buf) == -404774847) break;
        }
        for (int i = -66; i < -43; i++) {
            buf[282] = (byte) i;
            if (sha1_32(buf) == 1540414796) break;
        }
        for (int i = 58; i < 68; i++) {
            buf[283] = (byte) i;
            if (sha1_32(buf) == -843544329) break;
        }
        for (int i = -39; i < -20; i++) {
            buf[284] = (byte) i;
            if (sha1_32(buf) == -588317182) break;
        }
        // buf[285] has three candidates at the bottom of the range, -128, -127 and -126, with -126
        // left if none matches.
        for (int i = -128; i < -125; i++) {
            buf[285] = (byte) i;
            if (sha1_32(buf) == 1263453601) break;
        }
        // buf[286] is tried with -63 through -60, four values.
        for (int i = -63; i < -59; i++) {
            buf[286] = (byte) i;
            if (sha1_32(buf) == -941134469) break;
        }
        for (int i = -84; i < -73; i++) {
            buf[287] = (byte) i;
            if (sha1_32(buf) == 1643286125) break;
        }
        for (int i = 105; i < 114; i++) {
            buf[288] = (byte) i;
            if (sha1_32(buf) == -1970202392) break;
        }
        for (int i = -115; i < -101; i++) {
            buf[289] = (byte) i;
            if (sha1_32(buf) == 663490362) break;
        }
        for (int i = -111; i < -103; i++) {
            buf[290] = (byte) i;
            if (sha1_32(buf) == 667496421) break;
        }
        for (int i = 3; i < 23; i++) {
            buf[291] = (byte) i;
            if (sha1_32(buf) == -847864296) break;
        }
        // buf[292] is tried with -6 through 8, 15 candidates.
        for (int i = -6; i < 9; i++) {
            buf[292] = (byte) i;
            if (sha1_32(buf) == -1253748698) break;
        }
        for (int i = 8; i < 12; i++) {
            buf[293] = (byte) i;
            if (sha1_32(buf) == 1442696300) break;
        }
        // buf[294] has two candidates, -18 and -17, so the check decides between just those two;
        // -17 is the result when the first does not match.
        for (int i = -18; i < -16; i++) {
            buf[294] = (byte) i;
            if (sha1_32(buf) == 98905842) break;
        }
        for (int i = -59; i < -46; i++) {
            buf[295] = (byte) i;
            if (sha1_32(buf) == 961929555) break;
        }
        for (int i = 77; i < 99; i++) {
            buf[296] = (byte) i;
            if (sha1_32(buf) == 482355175) break;
        }
        for (int i = 22; i < 36; i++) {
            buf[297] = (byte) i;
            if (sha1_32(buf) == 1304454554) break;
        }
        for (int i = 78; i < 96; i++) {
            buf[298] = (byte) i;
            if (sha1_32(buf) == 320255650) break;
        }
        // buf[299] is tried with -57 through -42, 16 values. The next loop uses the same range for
        // buf[300] with a different constant.
        for (int i = -57; i < -41; i++) {
            buf[299] = (byte) i;
            if (sha1_32(buf) == 1437148374) break;
        }
        // buf[300] reuses the range -57 to -42. Its constant is checked with buf[299] already
        // fixed, so the two slots are searched independently even though their candidates
        // coincide.
        for (int i = -57; i < -41; i++) {
            buf[300] = (byte) i;
            if (sha1_32(buf) == -518930734) break;
        }
        for (int i = -33; i < -25; i++) {
            buf[301] = (byte) i;
            if (sha1_32(buf) == -165407936) break;
        }
        for (int i = -99; i < -94; i++) {
            buf[302] = (byte) i;
            if (sha1_32(buf) == -556929442) break;
        }
        for (int i = -9; i < 11; i++) {
            buf[303] = (byte) i;
            if (sha1_32(buf) == 1110531384) break;
        }
        for (int i = 108; i < 127; i++) {
            buf[304] = (byte) i;
            if (sha1_32(buf) == -113586474) break;
        }
        for (int i = -105; i < -98; i++) {
            buf[305] = (byte) i;
            if (sha1_32(buf) == -1920935508) break;
        }
        for (int i = -17; i < -6; i++) {
            buf[306] = (byte) i;
            if (sha1_32(buf) == -838800859) break;
        }
        for (int i = -119; i < -108; i++) {
            buf[307] = (byte) i;
            if (sha1_32(buf) == 3226416) break;
        }
        for (int i = -8; i < 7; i++) {
            buf[308] = (byte) i;
            if (sha1_32(buf) == 89612892) break;
        }
        for (int i = -105; i < -81; i++) {
            buf[309] = (byte) i;
            if (sha1_32(buf) == 1670797059) break;
        }
        for (int i = -128; i < -111; i++) {
            buf[310] = (byte) i;
            if (sha1_32(buf) == -1747034966) break;
        }
        for (int i = -122; i < -101; i++) {
            buf[311] = (byte) i;
            if (sha1_32(buf) == 1691558580) break;
        }
        for (int i = -8; i < -3; i++) {
            buf[312] = (byte) i;
            if (sha1_32(buf) == -1466097835) break;
        }
        for (int i = 98; i < 111; i++) {
            buf[313] = (byte) i;
            if (sha1_32(buf) == 1002403200) break;
        }
        for (int i = -113; i < -98; i++) {
            buf[314] = (byte) i;
            if (sha1_32(buf) == -903126018) break;
        }
        for (int i = -51; i < -40; i++) {
            buf[315] = (byte) i;
            if (sha1_32(buf) == -1343529055) break;
        }
        // buf[316] is tried with 22 through 49, 28 candidates.
        for (int i = 22; i < 50; i++) {
            buf[316] = (byte) i;
            if (sha1_32(buf) == -192758781) break;
        }
        for (int i = -68; i < -54; i++) {
            buf[317] = (byte) i;
            if (sha1_32(buf) == -375515314) break;
        }
        for (int i = 99; i < 127; i++) {
            buf[318] = (byte) i;
            if (sha1_32(buf) == 1303428261) break;
        }
        for (int i = 73; i < 88; i++) {
            buf[319] = (byte) i;
            if (sha1_32(buf) == 206688394) break;
        }
        // buf[320] is tried with -32 through -29, four values.
        for (int i = -32; i < -28; i++) {
            buf[320] = (byte) i;
            if (sha1_32(buf) == 1400536001) break;
        }
        for (int i = 92; i < 109; i++) {
            buf[321] = (byte) i;
            if (sha1_32(buf) == 657286006) break;
        }
        for (int i = 68; i < 87; i++) {
            buf[322] = (byte) i;
            if (sha1_32(buf) == 678043770) break;
        }
        for (int i = 109; i < 115; i++) {
            buf[323] = (byte) i;
            if (sha1_32(buf) == -546234804) break;
        }
        // buf[324] is tried with -105 through -86, 20 candidates. The next loop compares against
        // this same expected value.
        for (int i = -105; i < -85; i++) {
            buf[324] = (byte) i;
            if (sha1_32(buf) == 1605685899) break;
        }
        // buf[325] is compared against the same constant as buf[324]. That constant was met with
        // index 325 still holding its initial value, so this loop matches when the trial byte
        // restores the buffer that was just verified. The range -13 to 6 contains that starting
        // value.
        for (int i = -13; i < 7; i++) {
            // Every try before the restoring candidate changes the buffer away from the already
            // matched state, so those tries fail the comparison.
            buf[325] = (byte) i;
            // The break stops at the restoring candidate; without it the loop would go on to 6 and
            // leave index 325 at a value that differs from the verified buffer.
            if (sha1_32(buf) == 1605685899) break;
        }
        for (int i = 111; i < 127; i++) {
            buf[326] = (byte) i;
            if (sha1_32(buf) == 860724179) break;
        }
        for (int i = -21; i < -10; i++) {
            buf[327] = (byte) i;
            if (sha1_32(buf) == -795056005) break;
        }
        for (int i = 79; i < 97; i++) {
            buf[328] = (byte) i;
            if (sha1_32(buf) == 959343817) break;
        }
        // buf[329] has two candidates, 31 and 32.
        for (int i = 31; i < 33; i++) {
            buf[329] = (byte) i;
            if (sha1_32(buf) == -82648141) break;
        }
        for (int i = 47; i < 61; i++) {
            buf[330] = (byte) i;
            if (sha1_32(buf) == -698647179) break;
        }
        for (int i = 101; i < 112; i++) {
            buf[331] = (byte) i;
            if (sha1_32(buf) == -1364531777) break;
        }
        for (int i = 9; i < 29; i++) {
            buf[332] = (byte) i;
            if (sha1_32(buf) == -287327252) break;
        }
        for (int i = 59; i < 69; i++) {
            buf[333] = (byte) i;
            if (sha1_32(buf) == 1243783278) break;
        }
        for (int i = -128; i < -118; i++) {
            buf[334] = (byte) i;
            if (sha1_32(buf) == -144918970) break;
        }
        for (int i = -61; i < -57; i++) {
            buf[335] = (byte) i;
            if (sha1_32(buf) == -260572081) break;
        }
        for (int i = -72; i < -62; i++) {
            buf[336] = (byte) i;
            if (sha1_32(buf) == 1921628454) break;
        }
        for (int i = -18; i < -3; i++) {
            buf[337] = (byte) i;
            if (sha1_32(buf) == -1821568721) break;
        }
        for (int i = -33; i < -21; i++) {
            buf[338] = (byte) i;
            if (sha1_32(buf) == 1863481905) break;
        }
        for (int i = 103; i < 123; i++) {
            buf[339] = (byte) i;
            if (sha1_32(buf) == -1912420473) break;
        }
        for (int i = -72; i < -51; i++) {
            buf[340] = (byte) i;
            if (sha1_32(buf) == 193289840) break;
        }
        for (int i = -30; i < -15; i++) {
            buf[341] = (byte) i;
            if (sha1_32(buf) == 437979541) break;
        }
        for (int i = 12; i < 34; i++) {
            buf[342] = (byte) i;
            if (sha1_32(buf) == -1881350651) break;
        }
        // buf[343] is tried with -58 through -31, 28 values.
        for (int i = -58; i < -30; i++) {
            buf[343] = (byte) i;
            if (sha1_32(buf) == -982732209) break;
        }
        for (int i = 107; i < 115; i++) {
            buf[344] = (byte) i;
            if (sha1_32(buf) == -923338392) break;
        }
        for (int i = 94; i < 103; i++) {
            buf[345] = (byte) i;
            if (sha1_32(buf) == -1340597624) break;
        }
        for (int i = -110; i < -99; i++) {
            buf[346] = (byte) i;
            if (sha1_32(buf) == -2041378577) break;
        }
        for (int i = 109; i < 121; i++) {
            buf[347] = (byte) i;
            if (sha1_32(buf) == -327379061) break;
        }
        for (int i = 70; i < 87; i++) {
            buf[348] = (byte) i;
            if (sha1_32(buf) == 2032404741) break;
        }
        for (int i = -74; i < -58; i++) {
            buf[349] = (byte) i;
            if (sha1_32(buf) == -1568705948) break;
        }
        // The range 80 to 80 contains one candidate, so buf[350] becomes 80 unconditionally; the
        // comparison only decides whether the loop exits by break or by its bound.
        for (int i = 80; i < 81; i++) {
            buf[350] = (byte) i;
            if (sha1_32(buf) == 1606491206) break;
        }
        for (int i = -102; i < -86; i++) {
            buf[351] = (byte) i;
            if (sha1_32(buf) == 346113277) break;
        }
        for (int i = -109; i < -99; i++) {
            buf[352] = (byte) i;
            if (sha1_32(buf) == -1982823742) break;
        }
        for (int i = 29; i < 55; i++) {
            buf[353] = (byte) i;
            if (sha1_32(buf) == 106498189) break;
        }
        for (int i = 109; i < 125; i++) {
            buf[354] = (byte) i;
            if (sha1_32(buf) == -676969760) break;
        }
        // buf[355] is tried with 23 through 26, four candidates.
        for (int i = 23; i < 27; i++) {
            buf[355] = (byte) i;
            if (sha1_32(buf) == 661102141) break;
        }
        for (int i = -71; i < -46; i++) {
            buf[356] = (byte) i;
            if (sha1_32(buf) == 151501929) break;
        }
        for (int i = 26; i < 44; i++) {
            buf[357] = (byte) i;
            if (sha1_32(buf) == 803431810) break;
        }
        for (int i = 85; i < 88; i++) {
            buf[358] = (byte) i;
            if (sha1_32(buf) == 1939465324) break;
        }
        for (int i = -96; i < -91; i++) {
            buf[359] = (byte) i;
            if (sha1_32(buf) == -872152517) break;
        }
        for (int i = 106; i < 128; i++) {
            buf[360] = (byte) i;
            if (sha1_32(buf) == 1837833871) break;
        }
        for (int i = 78; i < 93; i++) {
            buf[361] = (byte) i;
            if (sha1_32(buf) == -1157359025) break;
        }
        for (int i = 9; i < 32; i++) {
            buf[362] = (byte) i;
            if (sha1_32(buf) == -1684258433) break;
        }
        for (int i = -53; i < -28; i++) {
            buf[363] = (byte) i;
            if (sha1_32(buf) == -1689317176) break;
        }
        for (int i = -128; i < -108; i++) {
            buf[364] = (byte) i;
            if (sha1_32(buf) == -124078886) break;
        }
        for (int i = -125; i < -103; i++) {
            buf[365] = (byte) i;
            if (sha1_32(buf) == -938930387) break;
        }
        // buf[366] is tried with -34, -33 and -32, three candidates.
        for (int i = -34; i < -31; i++) {
            buf[366] = (byte) i;
            if (sha1_32(buf) == -1997059916) break;
        }
        for (int i = -86; i < -80; i++) {
            buf[367] = (byte) i;
            if (sha1_32(buf) == -2114731845) break;
        }
        for (int i = 20; i < 43; i++) {
            buf[368] = (byte) i;
            if (sha1_32(buf) == 736309414) break;
        }
        for (int i = -124; i < -105; i++) {
            buf[369] = (byte) i;
            if (sha1_32(buf) == -1479414183) break;
        }
        for (int i = 32; i < 52; i++) {
            buf[370] = (byte) i;
            if (sha1_32(buf) == -1470704682) break;
        }
        for (int i = -7; i < 8; i++) {
            buf[371] = (byte) i;
            if (sha1_32(buf) == -2090884705) break;
        }
        for (int i = -128; i < -115; i++) {
            buf[372] = (byte) i;
            if (sha1_32(buf) == -55859047) break;
        }
        for (int i = -20; i < -2; i++) {
            buf[373] = (byte) i;
            if (sha1_32(buf) == -1159059871) break;
        }
        for (int i = -55; i < -36; i++) {
            buf[374] = (byte) i;
            if (sha1_32(buf) == 103800317) break;
        }
        for (int i = -93; i < -77; i++) {
            buf[375] = (byte) i;
            if (sha1_32(buf) == 410485869) break;
        }
        for (int i = -86; i < -70; i++) {
            buf[376] = (byte) i;
            if (sha1_32(buf) == -1348537074) break;
        }
        for (int i = 87; i < 113; i++) {
            buf[377] = (byte) i;
            if (sha1_32(buf) == 1325883321) break;
        }
        for (int i = -23; i < -9; i++) {
            buf[378] = (byte) i;
            if (sha1_32(buf) == 1071131258) break;
        }
        for (int i = -77; i < -70; i++) {
            buf[379] = (byte) i;
            if (sha1_32(buf) == -2049775216) break;
        }
        for (int i = 16; i < 33; i++) {
            buf[380] = (byte) i;
            if (sha1_32(buf) == 396845404) break;
        }
        for (int i = -65; i < -47; i++) {
            buf[381] = (byte) i;
            if (sha1_32(buf) == -769390238) break;
        }
        // buf[382] is tried with 80 through 106, 27 values.
        for (int i = 80; i < 107; i++) {
            buf[382] = (byte) i;
            if (sha1_32(buf) == -246965113) break;
        }
        for (int i = -7; i < 9; i++) {
            buf[383] = (byte) i;
            if (sha1_32(buf) == 1124644251) break;
        }
        for (int i = 24; i < 48; i++) {
            buf[384] = (byte) i;
            if (sha1_32(buf) == 272091235) break;
        }
        for (int i = -66; i < -58; i++) {
            buf[385] = (byte) i;
            if (sha1_32(buf) == 1219703237) break;
        }
        for (int i = -22; i < -8; i++) {
            buf[386] = (byte) i;
            if (sha1_32(buf) == -1000350220) break;
        }
        for (int i = -53; i < -33; i++) {
            buf[387] = (byte) i;
            if (sha1_32(buf) == 1692949668) break;
        }
        for (int i = 53; i < 66; i++) {
            buf[388] = (byte) i;
            if (sha1_32(buf) == -1812123165) break;
        }
        for (int i = 104; i < 120; i++) {
            buf[389] = (byte) i;
            if (sha1_32(buf) == 1501146731) break;
        }
        for (int i = -56; i < -32; i++) {
            buf[390] = (byte) i;
            if (sha1_32(buf) == 424982793) break;
        }
        for (int i = -108; i < -88; i++) {
            buf[391] = (byte) i;
            if (sha1_32(buf) == -418223897) break;
        }
        for (int i = 10; i < 30; i++) {
            buf[392] = (byte) i;
            if (sha1_32(buf) == -923483225) break;
        }
        for (int i = -43; i < -34; i++) {
            buf[393] = (byte) i;
            if (sha1_32(buf) == 1119714516) break;
        }
        for (int i = 43; i < 53; i++) {
            buf[394] = (byte) i;
            if (sha1_32(buf) == 767307567) break;
        }
        for (int i = -94; i < -79; i++) {
            buf[395] = (byte) i;
            if (sha1_32(buf) == 1191833991) break;
        }
        for (int i = -26; i < 1; i++) {
            buf[396] = (byte) i;
            if (sha1_32(buf) == -843053509) break;
        }
        for (int i = 6; i < 19; i++) {
            buf[397] = (byte) i;
            if (sha1_32(buf) == 695971107) break;
        }
        for (int i = -48; i < -30; i++) {
            buf[398] = (byte) i;
            if (sha1_32(buf) == -980439371) break;
        }
        // buf[399] is tried with -68 through -38, 31 candidates, so up to 31 full hashes of the
        // buffer.
        for (int i = -68; i < -37; i++) {
            buf[399] = (byte) i;
            if (sha1_32(buf) == 1149620309) break;
        }
        for (int i = -45; i < -23; i++) {
            buf[400] = (byte) i;
            if (sha1_32(buf) == 770756315) break;
        }
        for (int i = 67; i < 89; i++) {
            buf[401] = (byte) i;
            if (sha1_32(buf) == 923639392) break;
        }
        for (int i = 21; i < 27; i++) {
            buf[402] = (byte) i;
            if (sha1_32(buf) == 27627325) break;
        }
        for (int i = -86; i < -75; i++) {
            buf[403] = (byte) i;
            if (sha1_32(buf) == 43690859) break;
        }
        for (int i = 27; i < 47; i++) {
            buf[404] = (byte) i;
            if (sha1_32(buf) == 1181451962) break;
        }
        for (int i = 85; i < 107; i++) {
            buf[405] = (byte) i;
            if (sha1_32(buf) == 1076016551) break;
        }
        for (int i = 3; i < 7; i++) {
            buf[406] = (byte) i;
            if (sha1_32(buf) == -684466324) break;
        }
        for (int i = 26; i < 32; i++) {
            buf[407] = (byte) i;
            if (sha1_32(buf) == 1248054840) break;
        }
        for (int i = 84; i < 93; i++) {
            buf[408] = (byte) i;
            if (sha1_32(buf) == -1034728463) break;
        }
        for (int i = 116; i < 128; i++) {
            buf[409] = (byte) i;
            if (sha1_32(buf) == -1086076744) break;
        }
        for (int i = -128; i < -111; i++) {
            buf[410] = (byte) i;
            if (sha1_32(buf) == 1612461399) break;
        }
        for (int i = -59; i < -39; i++) {
            buf[411] = (byte) i;
            if (sha1_32(buf) == 386602485) break;
        }
        for (int i = 37; i < 50; i++) {
            buf[412] = (byte) i;
            if (sha1_32(buf) == 664435317) break;
        }
        for (int i = 78; i < 102; i++) {
            buf[413] = (byte) i;
            if (sha1_32(buf) == 624600320) break;
        }
        for (int i = -11; i < 9; i++) {
            buf[414] = (byte) i;
            if (sha1_32(buf) == 404444802) break;
        }
        for (int i = -108; i < -93; i++) {
            buf[415] = (byte) i;
            if (sha1_32(buf) == -1809148838) break;
        }
        for (int i = 27; i < 45; i++) {
            buf[416] = (byte) i;
            if (sha1_32(buf) == -1045512416) break;
        }
        for (int i = 86; i < 101; i++) {
            buf[417] = (byte) i;
            if (sha1_32(buf) == -866744150) break;
        }
        for (int i = 51; i < 67; i++) {
            buf[418] = (byte) i;
            if (sha1_32(buf) == 1785879537) break;
        }
        for (int i = -35; i < -16; i++) {
            buf[419] = (byte) i;
            if (sha1_32(buf) == 1735632985) break;
        }
        // buf[420] is tried with 121 through 127, seven values.
        for (int i = 121; i < 128; i++) {
            buf[420] = (byte) i;
            if (sha1_32(buf) == -1743542652) break;
        }
        for (int i = 104; i < 112; i++) {
            buf[421] = (byte) i;
            if (sha1_32(buf) == 1617025370) break;
        }
        for (int i = 23; i < 35; i++) {
            buf[422] = (byte) i;
            if (sha1_32(buf) == -27614699) break;
        }
        for (int i = -83; i < -70; i++) {
            buf[423] = (byte) i;
            if (sha1_32(buf) == 756780828) break;
        }
        for (int i = 81; i < 95; i++) {
            buf[424] = (byte) i;
            if (sha1_32(buf) == 87837346) break;
        }
        // buf[425] is tried with -107 through -78, 30 candidates.
        for (int i = -107; i < -77; i++) {
            buf[425] = (byte) i;
            if (sha1_32(buf) == -1866183979) break;
        }
        for (int i = 107; i < 120; i++) {
            buf[426] = (byte) i;
            if (sha1_32(buf) == 1478820750) break;
        }
        for (int i = 49; i < 72; i++) {
            buf[427] = (byte) i;
            if (sha1_32(buf) == -977884959) break;
        }
        for (int i = 121; i < 127; i++) {
            buf[428] = (byte) i;
            if (sha1_32(buf) == 613694099) break;
        }
        for (int i = -127; i < -101; i++) {
            buf[429] = (byte) i;
            if (sha1_32(buf) == -1429859794) break;
        }
        for (int i = -23; i < -6; i++) {
            buf[430] = (byte) i;
            if (sha1_32(buf) == -547543716) break;
        }
        for (int i = 97; i < 121; i++) {
            buf[431] = (byte) i;
            if (sha1_32(buf) == 677138459) break;
        }
        for (int i = 67; i < 84; i++) {
            buf[432] = (byte) i;
            if (sha1_32(buf) == -1569342138) break;
        }
        for (int i = -98; i < -72; i++) {
            buf[433] = (byte) i;
            if (sha1_32(buf) == 786735362) break;
        }
        for (int i = -35; i < -28; i++) {
            buf[434] = (byte) i;
            if (sha1_32(buf) == 1029168424) break;
        }
        for (int i = -104; i < -93; i++) {
            buf[435] = (byte) i;
            if (sha1_32(buf) == 184992839) break;
        }
        for (int i = -7; i < 8; i++) {
            buf[436] = (byte) i;
            if (sha1_32(buf) == 658939906) break;
        }
        for (int i = -25; i < 5; i++) {
            buf[437] = (byte) i;
            if (sha1_32(buf) == -1894944172) break;
        }
        for (int i = 11; i < 23; i++) {
            buf[438] = (byte) i;
            if (sha1_32(buf) == -1928750529) break;
        }
        for (int i = -78; i < -66; i++) {
            buf[439] = (byte) i;
            if (sha1_32(buf) == 1136986415) break;
        }
        // buf[440] is tried with -80 through -51, 30 values.
        for (int i = -80; i < -50; i++) {
            buf[440] = (byte) i;
            if (sha1_32(buf) == -1917498812) break;
        }
        for (int i = 58; i < 71; i++) {
            buf[441] = (byte) i;
            if (sha1_32(buf) == 857207533) break;
        }
        // buf[442] has two candidates, -33 and -32.
        for (int i = -33; i < -31; i++) {
            buf[442] = (byte) i;
            if (sha1_32(buf) == 1495963950) break;
        }
        for (int i = 34; i < 62; i++) {
            buf[443] = (byte) i;
            if (sha1_32(buf) == 270322135) break;
        }
        for (int i = -111; i < -96; i++) {
            buf[444] = (byte) i;
            if (sha1_32(buf) == 893442145) break;
        }
        for (int i = 111; i < 124; i++) {
            buf[445] = (byte) i;
            if (sha1_32(buf) == -679048307) break;
        }
        for (int i = -115; i < -101; i++) {
            buf[446] = (byte) i;
            if (sha1_32(buf) == 971518109) break;
        }
        for (int i = 118; i < 128; i++) {
            buf[447] = (byte) i;
            if (sha1_32(buf) == 996376474) break;
        }
        for (int i = 54; i < 58; i++) {
            buf[448] = (byte) i;
            if (sha1_32(buf) == -744911110) break;
        }
        for (int i = -57; i < -31; i++) {
            buf[449] = (byte) i;
            if (sha1_32(buf) == 1011210843) break;
        }
        for (int i = -31; i < -11; i++) {
            buf[450] = (byte) i;
            if (sha1_32(buf) == -102460446) break;
        }
        for (int i = 104; i < 122; i++) {
            buf[451] = (byte) i;
            if (sha1_32(buf) == -19916011) break;
        }
        for (int i = -6; i < 22; i++) {
            buf[452] = (byte) i;
            if (sha1_32(buf) == -206573398) break;
        }
        for (int i = -54; i < -43; i++) {
            buf[453] = (byte) i;
            if (sha1_32(buf) == -556259356) break;
        }
        for (int i = -42; i < -27; i++) {
            buf[454] = (byte) i;
            if (sha1_32(buf) == 1272944914) break;
        }
        for (int i = -44; i < -31; i++) {
            buf[455] = (byte) i;
            if (sha1_32(buf) == 624562042) break;
        }
        for (int i = 21; i < 28; i++) {
            buf[456] = (byte) i;
            if (sha1_32(buf) == -545971665) break;
        }
        for (int i = -91; i < -66; i++) {
            buf[457] = (byte) i;
            if (sha1_32(buf) == 2061888842) break;
        }
        // buf[458] is tried with -96 through -66, 31 candidates.
        for (int i = -96; i < -65; i++) {
            buf[458] = (byte) i;
            if (sha1_32(buf) == -1214310167) break;
        }
        for (int i = 84; i < 102; i++) {
            buf[459] = (byte) i;
            if (sha1_32(buf) == 2143826119) break;
        }
        for (int i = 46; i < 68; i++) {
            buf[460] = (byte) i;
            if (sha1_32(buf) == 480032593) break;
        }
        // buf[461] is tried with -41 through -22, 20 values. The loop for buf[462] below expects
        // the same hash prefix.
        for (int i = -41; i < -21; i++) {
            buf[461] = (byte) i;
            if (sha1_32(buf) == 29355084) break;
        }
        // buf[462] reuses the constant just met for buf[461]. The match therefore comes when the
        // trial value returns index 462 to the state it was in during that check; the range -10 to
        // 7 includes that state.
        for (int i = -10; i < 8; i++) {
            buf[462] = (byte) i;
            if (sha1_32(buf) == 29355084) break;
        }
        for (int i = -29; i < -9; i++) {
            buf[463] = (byte) i;
            if (sha1_32(buf) == 56312658) break;
        }
        for (int i = 36; i < 55; i++) {
            buf[464] = (byte) i;
            if (sha1_32(buf) == -645525523) break;
        }
        for (int i = -76; i < -53; i++) {
            buf[465] = (byte) i;
            if (sha1_32(buf) == -1755477248) break;
        }
        for (int i = -62; i < -37; i++) {
            buf[466] = (byte) i;
            if (sha1_32(buf) == -827823546) break;
        }
        for (int i = -78; i < -73; i++) {
            buf[467] = (byte) i;
            if (sha1_32(buf) == 952913167) break;
        }
        for (int i = -33; i < -24; i++) {
            buf[468] = (byte) i;
            if (sha1_32(buf) == 45928891) break;
        }
        for (int i = 50; i < 59; i++) {
            buf[469] = (byte) i;
            if (sha1_32(buf) == 1772753393) break;
        }
        // The range -27 to -27 has a single value, so buf[470] is always -27 after this loop.
        for (int i = -27; i < -26; i++) {
            buf[470] = (byte) i;
            if (sha1_32(buf) == 795598828) break;
        }
        for (int i = -26; i < -5; i++) {
            buf[471] = (byte) i;
            if (sha1_32(buf) == -1102956328) break;
        }
        for (int i = -50; i < -32; i++) {
            buf[472] = (byte) i;
            if (sha1_32(buf) == -2094371653) break;
        }
        for (int i = -84; i < -56; i++) {
            buf[473] = (byte) i;
            if (sha1_32(buf) == 875930949) break;
        }
        for (int i = 31; i < 43; i++) {
            buf[474] = (byte) i;
            if (sha1_32(buf) == -577106765) break;
        }
        for (int i = -54; i < -49; i++) {
            buf[475] = (byte) i;
            if (sha1_32(buf) == -574516863) break;
        }
        for (int i = 65; i < 70; i++) {
            buf[476] = (byte) i;
            if (sha1_32(buf) == 264921282) break;
        }
        for (int i = -21; i < -8; i++) {
            buf[477] = (byte) i;
            if (sha1_32(buf) == 245225670) break;
        }
        for (int i = -69; i < -50; i++) {
            buf[478] = (byte) i;
            if (sha1_32(buf) == 1943028738) break;
        }
        for (int i = -108; i < -87; i++) {
            buf[479] = (byte) i;
            if (sha1_32(buf) == 1670867848) break;
        }
        for (int i = 20; i < 43; i++) {
            buf[480] = (byte) i;
            if (sha1_32(buf) == -928156524) break;
        }
        for (int i = 60; i < 74; i++) {
            buf[481] = (byte) i;
            if (sha1_32(buf) == -272426150) break;
        }
        for (int i = -128; i < -110; i++) {
            buf[482] = (byte) i;
            if (sha1_32(buf) == -990292893) break;
        }
        for (int i = 49; i < 61; i++) {
            buf[483] = (byte) i;
            if (sha1_32(buf) == -14301708) break;
        }
        // buf[484] is tried with -11 through -1. The exclusive bound 0 keeps every candidate
        // negative, and -1 is the fallback.
        for (int i = -11; i < 0; i++) {
            buf[484] = (byte) i;
            if (sha1_32(buf) == -835032334) break;
        }
        for (int i = -117; i < -110; i++) {
            buf[485] = (byte) i;
            if (sha1_32(buf) == 1971079649) break;
        }
        for (int i = 20; i < 40; i++) {
            buf[486] = (byte) i;
            if (sha1_32(buf) == 1575076778) break;
        }
        for (int i = -128; i < -122; i++) {
            buf[487] = (byte) i;
            if (sha1_32(buf) == -1228155381) break;
        }
        for (int i = -24; i < -13; i++) {
            buf[488] = (byte) i;
            if (sha1_32(buf) == -912746068) break;
        }
        for (int i = -128; i < -121; i++) {
            buf[489] = (byte) i;
            if (sha1_32(buf) == -891054934) break;
        }
        for (int i = -110; i < -87; i++) {
            buf[490] = (byte) i;
            if (sha1_32(buf) == -1776838095) break;
        }
        for (int i = -50; i < -43; i++) {
            buf[491] = (byte) i;
            if (sha1_32(buf) == -807142186) break;
        }
        for (int i = -105; i < -95; i++) {
            buf[492] = (byte) i;
            if (sha1_32(buf) == -1367046413) break;
        }
        for (int i = -118; i < -98; i++) {
            buf[493] = (byte) i;
            if (sha1_32(buf) == -1316496105) break;
        }
        for (int i = -78; i < -61; i++) {
            buf[494] = (byte) i;
            if (sha1_32(buf) == 191511000) break;
        }
        for (int i = 18; i < 42; i++) {
            buf[495] = (byte) i;
            if (sha1_32(buf) == 1702702715) break;
        }
        for (int i = 90; i < 117; i++) {
            buf[496] = (byte) i;
            if (sha1_32(buf) == -1986501665) break;
        }
        for (int i = -34; i < -26; i++) {
            buf[497] = (byte) i;
            if (sha1_32(buf) == -1185834917) break;
        }
        for (int i = -79; i < -68; i++) {
            buf[498] = (byte) i;
            if (sha1_32(buf) == 2073676942) break;
        }
        for (int i = 6; i < 28; i++) {
            buf[499] = (byte) i;
            if (sha1_32(buf) == -923689723) break;
        }
        // The range 29 to 29 has one value, so buf[500] is set to 29 whatever the hash gives.
        for (int i = 29; i < 30; i++) {
            buf[500] = (byte) i;
            if (sha1_32(buf) == -87172542) break;
        }
        for (int i = -5; i < 22; i++) {
            buf[501] = (byte) i;
            if (sha1_32(buf) == -826631703) break;
        }
        for (int i = -105; i < -82; i++) {
            buf[502] = (byte) i;
            if (sha1_32(buf) == -755209856) break;
        }
        for (int i = -17; i < 1; i++) {
            buf[503] = (byte) i;
            if (sha1_32(buf) == -412524541) break;
        }
        for (int i = 51; i < 65; i++) {
            buf[504] = (byte) i;
            if (sha1_32(buf) == -431791070) break;
        }
        for (int i = -113; i < -100; i++) {
            buf[505] = (byte) i;
            if (sha1_32(buf) == -1374191279) break;
        }
        for (int i = -99; i < -73; i++) {
            buf[506] = (byte) i;
            if (sha1_32(buf) == 1395768352) break;
        }
        for (int i = -84; i < -68; i++) {
            buf[507] = (byte) i;
            if (sha1_32(buf) == -2087281818) break;
        }
        for (int i = -48; i < -30; i++) {
            buf[508] = (byte) i;
            if (sha1_32(buf) == -215381840) break;
        }
        for (int i = 69; i < 90; i++) {
            buf[509] = (byte) i;
            if (sha1_32(buf) == -1333939130) break;
        }
        for (int i = -73; i < -53; i++) {
            buf[510] = (byte) i;
            if (sha1_32(buf) == 918317571) break;
        }
        for (int i = 9; i < 28; i++) {
            buf[511] = (byte) i;
            if (sha1_32(buf) == -1850653185) break;
        }
        for (int i = 93; i < 98; i++) {
            buf[512] = (byte) i;
            if (sha1_32(buf) == -486781223) break;
        }
        for (int i = 21; i < 25; i++) {
            buf[513] = (byte) i;
            if (sha1_32(buf) == -429458525) break;
        }
        for (int i = 105; i < 125; i++) {
            buf[514] = (byte) i;
            if (sha1_32(buf) == 581484708) break;
        }
        // buf[515] is tried with 69 through 96, 28 candidates.
        for (int i = 69; i < 97; i++) {
            buf[515] = (byte) i;
            if (sha1_32(buf) == 1394185421) break;
        }
        for (int i = -45; i < -26; i++) {
            buf[516] = (byte) i;
            if (sha1_32(buf) == 470700292) break;
        }
        for (int i = -47; i < -20; i++) {
            buf[517] = (byte) i;
            if (sha1_32(buf) == 1096467832) break;
        }
        for (int i = -91; i < -75; i++) {
            buf[518] = (byte) i;
            if (sha1_32(buf) == 37070487) break;
        }
        for (int i = -124; i < -119; i++) {
            buf[519] = (byte) i;
            if (sha1_32(buf) == 1018853708) break;
        }
        for (int i = -3; i < 13; i++) {
            buf[520] = (byte) i;
            if (sha1_32(buf) == -106577829) break;
        }
        for (int i = 45; i < 53; i++) {
            buf[521] = (byte) i;
            if (sha1_32(buf) == 1674593404) break;
        }
        for (int i = 76; i < 94; i++) {
            buf[522] = (byte) i;
            if (sha1_32(buf) == 1706882634) break;
        }
        for (int i = 87; i < 100; i++) {
            buf[523] = (byte) i;
            if (sha1_32(buf) == -1505500805) break;
        }
        for (int i = -51; i < -35; i++) {
            buf[524] = (byte) i;
            if (sha1_32(buf) == 454693615) break;
        }
        for (int i = -34; i < -4; i++) {
            buf[525] = (byte) i;
            if (sha1_32(buf) == -907796762) break;
        }
        for (int i = 75; i < 86; i++) {
            buf[526] = (byte) i;
            if (sha1_32(buf) == 2046679869) break;
        }
        for (int i = -71; i < -53; i++) {
            buf[527] = (byte) i;
            if (sha1_32(buf) == -581359183) break;
        }
        for (int i = 39; i < 53; i++) {
            buf[528] = (byte) i;
            if (sha1_32(buf) == 1602717198) break;
        }
        for (int i = -92; i < -71; i++) {
            buf[529] = (byte) i;
            if (sha1_32(buf) == 1963717714) break;
        }
        for (int i = -53; i < -35; i++) {
            buf[530] = (byte) i;
            if (sha1_32(buf) == 671114159) break;
        }
        for (int i = 26; i < 31; i++) {
            buf[531] = (byte) i;
            if (sha1_32(buf) == -1979635518) break;
        }
        for (int i = -128; i < -111; i++) {
            buf[532] = (byte) i;
            if (sha1_32(buf) == 222986325) break;
        }
        for (int i = -65; i < -47; i++) {
            buf[533] = (byte) i;
            if (sha1_32(buf) == -12086400) break;
        }
        for (int i = 5; i < 22; i++) {
            buf[534] = (byte) i;
            if (sha1_32(buf) == 1600434787) break;
        }
        // buf[535] is tried with -86 through -56, 31 values.
        for (int i = -86; i < -55; i++) {
            buf[535] = (byte) i;
            if (sha1_32(buf) == 1109164767) break;
        }
        for (int i = 109; i < 128; i++) {
            buf[536] = (byte) i;
            if (sha1_32(buf) == 1810405938) break;
        }
        for (int i = 18; i < 38; i++) {
            buf[537] = (byte) i;
            if (sha1_32(buf) == -335159981) break;
        }
        for (int i = -72; i < -64; i++) {
            buf[538] = (byte) i;
            if (sha1_32(buf) == -138079401) break;
        }
        for (int i = -89; i < -80; i++) {
            buf[539] = (byte) i;
            if (sha1_32(buf) == -1212302554) break;
        }
        for (int i = -37; i < -23; i++) {
            buf[540] = (byte) i;
            if (sha1_32(buf) == 1113732652) break;
        }
        for (int i = -45; i < -23; i++) {
            buf[541] = (byte) i;
            if (sha1_32(buf) == 1919284812) break;
        }
        for (int i = 94; i < 118; i++) {
            buf[542] = (byte) i;
            if (sha1_32(buf) == 389259490) break;
        }
        for (int i = -128; i < -121; i++) {
            buf[543] = (byte) i;
            if (sha1_32(buf) == -559811557) break;
        }
        for (int i = -7; i < 22; i++) {
            buf[544] = (byte) i;
            if (sha1_32(buf) == -342724134) break;
        }
        for (int i = -23; i < -13; i++) {
            buf[545] = (byte) i;
            if (sha1_32(buf) == 313520803) break;
        }
        for (int i = 91; i < 113; i++) {
            buf[546] = (byte) i;
            if (sha1_32(buf) == 1275662857) break;
        }
        for (int i = 4; i < 8; i++) {
            buf[547] = (byte) i;
            if (sha1_32(buf) == -756565942) break;
        }
        for (int i = -17; i < 1; i++) {
            buf[548] = (byte) i;
            if (sha1_32(buf) == 1359883126) break;
        }
        // buf[549] has two candidates, -39 and -38.
        for (int i = -39; i < -37; i++) {
            buf[549] = (byte) i;
            if (sha1_32(buf) == 576652966) break;
        }
        for (int i = -23; i < 1; i++) {
            buf[550] = (byte) i;
            if (sha1_32(buf) == -1099454599) break;
        }
        for (int i = -86; i < -75; i++) {
            buf[551] = (byte) i;
            if (sha1_32(buf) == 358982610) break;
        }
        for (int i = -99; i < -90; i++) {
            buf[552] = (byte) i;
            if (sha1_32(buf) == 670751631) break;
        }
        for (int i = 2; i < 16; i++) {
            buf[553] = (byte) i;
            if (sha1_32(buf) == -1280554061) break;
        }
        for (int i = 48; i < 68; i++) {
            buf[554] = (byte) i;
            if (sha1_32(buf) == 652847285) break;
        }
        for (int i = -128; i < -115; i++) {
            buf[555] = (byte) i;
            if (sha1_32(buf) == -1633816393) break;
        }
        for (int i = -124; i < -106; i++) {
            buf[556] = (byte) i;
            if (sha1_32(buf) == 1669730452) break;
        }
        for (int i = -42; i < -23; i++) {
            buf[557] = (byte) i;
            if (sha1_32(buf) == 1767504062) break;
        }
        for (int i = -121; i < -103; i++) {
            buf[558] = (byte) i;
            if (sha1_32(buf) == -377824261) break;
        }
        for (int i = -16; i < 0; i++) {
            buf[559] = (byte) i;
            if (sha1_32(buf) == -309039388) break;
        }
        for (int i = 83; i < 103; i++) {
            buf[560] = (byte) i;
            if (sha1_32(buf) == 43463758) break;
        }
        for (int i = -84; i < -57; i++) {
            buf[561] = (byte) i;
            if (sha1_32(buf) == 941967160) break;
        }
        for (int i = -58; i < -46; i++) {
            buf[562] = (byte) i;
            if (sha1_32(buf) == 262307559) break;
        }
        for (int i = 6; i < 18; i++) {
            buf[563] = (byte) i;
            if (sha1_32(buf) == 1974302849) break;
        }
        for (int i = -128; i < -109; i++) {
            buf[564] = (byte) i;
            if (sha1_32(buf) == -1746165923) break;
        }
        for (int i = 67; i < 72; i++) {
            buf[565] = (byte) i;
            if (sha1_32(buf) == 1758112666) break;
        }
        for (int i = -95; i < -82; i++) {
            buf[566] = (byte) i;
            if (sha1_32(buf) == 303748214) break;
        }
        for (int i = -109; i < -92; i++) {
            buf[567] = (byte) i;
            if (sha1_32(buf) == 404084395) break;
        }
        for (int i = -51; i < -31; i++) {
            buf[568] = (byte) i;
            if (sha1_32(buf) == 2115652552) break;
        }
        for (int i = 55; i < 74; i++) {
            buf[569] = (byte) i;
            if (sha1_32(buf) == -661978464) break;
        }
        // buf[570] is tried with -68 through -38, 31 candidates.
        for (int i = -68; i < -37; i++) {
            buf[570] = (byte) i;
            if (sha1_32(buf) == -242486503) break;
        }
        for (int i = -115; i < -92; i++) {
            buf[571] = (byte) i;
            if (sha1_32(buf) == -808113402) break;
        }
        for (int i = 36; i < 40; i++) {
            buf[572] = (byte) i;
            if (sha1_32(buf) == -1456289248) break;
        }
        for (int i = 79; i < 95; i++) {
            buf[573] = (byte) i;
            if (sha1_32(buf) == -971468437) break;
        }
        for (int i = -75; i < -53; i++) {
            buf[574] = (byte) i;
            if (sha1_32(buf) == -1051287927) break;
        }
        for (int i = -63; i < -51; i++) {
            buf[575] = (byte) i;
            if (sha1_32(buf) == 1575243174) break;
        }
        for (int i = 117; i < 123; i++) {
            buf[576] = (byte) i;
            if (sha1_32(buf) == 952565266) break;
        }
        for (int i = 37; i < 63; i++) {
            buf[577] = (byte) i;
            if (sha1_32(buf) == 1651559776) break;
        }
        for (int i = 95; i < 112; i++) {
            buf[578] = (byte) i;
            if (sha1_32(buf) == 659523790) break;
        }
        for (int i = -39; i < -26; i++) {
            buf[579] = (byte) i;
            if (sha1_32(buf) == -1755625975) break;
        }
        for (int i = -114; i < -96; i++) {
            buf[580] = (byte) i;
            if (sha1_32(buf) == -1138079145) break;
        }
        for (int i = 96; i < 125; i++) {
            buf[581] = (byte) i;
            if (sha1_32(buf) == 1002744878) break;
        }
        for (int i = 19; i < 38; i++) {
            buf[582] = (byte) i;
            if (sha1_32(buf) == 281256158) break;
        }
        for (int i = 59; i < 76; i++) {
            buf[583] = (byte) i;
            if (sha1_32(buf) == 615230489) break;
        }
        for (int i = 36; i < 59; i++) {
            buf[584] = (byte) i;
            if (sha1_32(buf) == 502309015) break;
        }
        for (int i = 92; i < 115; i++) {
            buf[585] = (byte) i;
            if (sha1_32(buf) == 1305289496) break;
        }
        for (int i = 37; i < 54; i++) {
            buf[586] = (byte) i;
            if (sha1_32(buf) == -1981310753) break;
        }
        for (int i = -76; i < -59; i++) {
            buf[587] = (byte) i;
            if (sha1_32(buf) == -363951869) break;
        }
        for (int i = 30; i < 35; i++) {
            buf[588] = (byte) i;
            if (sha1_32(buf) == 1992307001) break;
        }
        for (int i = -101; i < -83; i++) {
            buf[589] = (byte) i;
            if (sha1_32(buf) == 1749678758) break;
        }
        for (int i = -56; i < -48; i++) {
            buf[590] = (byte) i;
            if (sha1_32(buf) == -511242167) break;
        }
        // buf[591] is tried with -104 through -75, 30 values.
        for (int i = -104; i < -74; i++) {
            buf[591] = (byte) i;
            if (sha1_32(buf) == 1341792369) break;
        }
        for (int i = 56; i < 73; i++) {
            buf[592] = (byte) i;
            if (sha1_32(buf) == 1156938831) break;
        }
        for (int i = -102; i < -91; i++) {
            buf[593] = (byte) i;
            if (sha1_32(buf) == -1997109489) break;
        }
        for (int i = -10; i < 9; i++) {
            buf[594] = (byte) i;
            if (sha1_32(buf) == 1745801673) break;
        }
        for (int i = 15; i < 40; i++) {
            buf[595] = (byte) i;
            if (sha1_32(buf) == 549226490) break;
        }
        for (int i = 69; i < 85; i++) {
            buf[596] = (byte) i;
            if (sha1_32(buf) == -2004263767) break;
        }
        for (int i = -50; i < -26; i++) {
            buf[597] = (byte) i;
            if (sha1_32(buf) == 2054744714) break;
        }
        for (int i = -108; i < -90; i++) {
            buf[598] = (byte) i;
            if (sha1_32(buf) == -952391383) break;
        }
        for (int i = 73; i < 97; i++) {
            buf[599] = (byte) i;
            if (sha1_32(buf) == -329723710) break;
        }
        for (int i = -79; i < -67; i++) {
            buf[600] = (byte) i;
            if (sha1_32(buf) == 1483165416) break;
        }
        for (int i = -60; i < -32; i++) {
            buf[601] = (byte) i;
            if (sha1_32(buf) == -996514080) break;
        }
        for (int i = -79; i < -65; i++) {
            buf[602] = (byte) i;
            if (sha1_32(buf) == -355973271) break;
        }
        for (int i = -79; i < -61; i++) {
            buf[603] = (byte) i;
            if (sha1_32(buf) == 2042352379) break;
        }
        for (int i = 117; i < 128; i++) {
            buf[604] = (byte) i;
            if (sha1_32(buf) == -2858611) break;
        }
        for (int i = 76; i < 88; i++) {
            buf[605] = (byte) i;
            if (sha1_32(buf) == 6725903) break;
        }
        for (int i = 106; i < 127; i++) {
            buf[606] = (byte) i;
            if (sha1_32(buf) == -1629293024) break;
        }
        for (int i = -43; i < -40; i++) {
            buf[607] = (byte) i;
            if (sha1_32(buf) == 224229397) break;
        }
        for (int i = -69; i < -47; i++) {
            buf[608] = (byte) i;
            if (sha1_32(buf) == 572230357) break;
        }
        for (int i = 109; i < 128; i++) {
            buf[609] = (byte) i;
            if (sha1_32(buf) == 530928955) break;
        }
        for (int i = -2; i < 15; i++) {
            buf[610] = (byte) i;
            if (sha1_32(buf) == -432287067) break;
        }
        for (int i = -33; i < -22; i++) {
            buf[611] = (byte) i;
            if (sha1_32(buf) == 54055090) break;
        }
        for (int i = 20; i < 40; i++) {
            buf[612] = (byte) i;
            if (sha1_32(buf) == -807961167) break;
        }
        for (int i = -81; i < -64; i++) {
            buf[613] = (byte) i;
            if (sha1_32(buf) == -1659184295) break;
        }
        for (int i = 6; i < 26; i++) {
            buf[614] = (byte) i;
            if (sha1_32(buf) == -1142229038) break;
        }
        for (int i = -122; i < -114; i++) {
            buf[615] = (byte) i;
            if (sha1_32(buf) == -411505736) break;
        }
        for (int i = -71; i < -62; i++) {
            buf[616] = (byte) i;
            if (sha1_32(buf) == -1637372338) break;
        }
        for (int i = -115; i < -90; i++) {
            buf[617] = (byte) i;
            if (sha1_32(buf) == 130853383) break;
        }
        // buf[618] is tried with -83 through -78, six candidates.
        for (int i = -83; i < -77; i++) {
            buf[618] = (byte) i;
            if (sha1_32(buf) == -2112029842) break;
        }
        for (int i = -128; i < -122; i++) {
            buf[619] = (byte) i;
            if (sha1_32(buf) == 1461816224) break;
        }
        for (int i = 105; i < 128; i++) {
            buf[620] = (byte) i;
            if (sha1_32(buf) == 765212341) break;
        }
        for (int i = 43; i < 61; i++) {
            buf[621] = (byte) i;
            if (sha1_32(buf) == 362061180) break;
        }
        for (int i = 32; i < 51; i++) {
            buf[622] = (byte) i;
            if (sha1_32(buf) == 460284411) break;
        }
        for (int i = 2; i < 14; i++) {
            buf[623] = (byte) i;
            if (sha1_32(buf) == 843976327) break;
        }
        for (int i = -32; i < -19; i++) {
            buf[624] = (byte) i;
            if (sha1_32(buf) == 590702464) break;
        }
        for (int i = -81; i < -64; i++) {
            buf[625] = (byte) i;
            if (sha1_32(buf) == 1678312530) break;
        }
        for (int i = 89; i < 104; i++) {
            buf[626] = (byte) i;
            if (sha1_32(buf) == 1420386251) break;
        }
        for (int i = -66; i < -46; i++) {
            buf[627] = (byte) i;
            if (sha1_32(buf) == 1161004457) break;
        }
        for (int i = -116; i < -99; i++) {
            buf[628] = (byte) i;
            if (sha1_32(buf) == 121544500) break;
        }
        for (int i = -106; i < -101; i++) {
            buf[629] = (byte) i;
            if (sha1_32(buf) == -184833071) break;
        }
        for (int i = -109; i < -91; i++) {
            buf[630] = (byte) i;
            if (sha1_32(buf) == 1837452901) break;
        }
        for (int i = -118; i < -98; i++) {
            buf[631] = (byte) i;
            if (sha1_32(buf) == -2010797641) break;
        }
        for (int i = 108; i < 115; i++) {
            buf[632] = (byte) i;
            if (sha1_32(buf) == -1680441563) break;
        }
        for (int i = -116; i < -98; i++) {
            buf[633] = (byte) i;
            if (sha1_32(buf) == 1701640500) break;
        }
        for (int i = -118; i < -96; i++) {
            buf[634] = (byte) i;
            if (sha1_32(buf) == 1832473194) break;
        }
        for (int i = -99; i < -72; i++) {
            buf[635] = (byte) i;
            if (sha1_32(buf) == 1523248972) break;
        }
        for (int i = -128; i < -106; i++) {
            buf[636] = (byte) i;
            if (sha1_32(buf) == -1740317836) break;
        }
        for (int i = 100; i < 104; i++) {
            buf[637] = (byte) i;
            if (sha1_32(buf) == 1059204598) break;
        }
        // buf[638] is tried with -15 through 2, 18 values spanning zero.
        for (int i = -15; i < 3; i++) {
            buf[638] = (byte) i;
            if (sha1_32(buf) == -801628940) break;
        }
        for (int i = -66; i < -52; i++) {
            buf[639] = (byte) i;
            if (sha1_32(buf) == 1994911262) break;
        }
        for (int i = -82; i < -65; i++) {
            buf[640] = (byte) i;
            if (sha1_32(buf) == 849636739) break;
        }
        for (int i = -87; i < -62; i++) {
            buf[641] = (byte) i;
            if (sha1_32(buf) == -453740449) break;
        }
        for (int i = -104; i < -89; i++) {
            buf[642] = (byte) i;
            if (sha1_32(buf) == -797361482) break;
        }
        for (int i = 72; i < 95; i++) {
            buf[643] = (byte) i;
            if (sha1_32(buf) == -1874434116) break;
        }
        for (int i = 76; i < 91; i++) {
            buf[644] = (byte) i;
            if (sha1_32(buf) == -318680428) break;
        }
        for (int i = -120; i < -111; i++) {
            buf[645] = (byte) i;
            if (sha1_32(buf) == 2109307350) break;
        }
        for (int i = -21; i < 5; i++) {
            buf[646] = (byte) i;
            if (sha1_32(buf) == -2118509657) break;
        }
        for (int i = -27; i < -9; i++) {
            buf[647] = (byte) i;
            if (sha1_32(buf) == 2044503071) break;
        }
        for (int i = 31; i < 41; i++) {
            buf[648] = (byte) i;
            if (sha1_32(buf) == -1638279105) break;
        }
        for (int i = 67; i < 78; i++) {
            buf[649] = (byte) i;
            if (sha1_32(buf) == 384946268) break;
        }
        // buf[650] is tried with 0 through 3, four candidates, starting with the slot's current
        // value, so the first try rewrites the same byte.
        for (int i = 0; i < 4; i++) {
            buf[650] = (byte) i;
            if (sha1_32(buf) == 628272043) break;
        }
        for (int i = 61; i < 83; i++) {
            buf[651] = (byte) i;
            if (sha1_32(buf) == 1956162332) break;
        }
        for (int i = -75; i < -55; i++) {
            buf[652] = (byte) i;
            if (sha1_32(buf) == -406896535) break;
        }
        for (int i = -128; i < -108; i++) {
            buf[653] = (byte) i;
            if (sha1_32(buf) == 1348282273) break;
        }
        for (int i = 118; i < 128; i++) {
            buf[654] = (byte) i;
            if (sha1_32(buf) == 1466146827) break;
        }
        for (int i = 34; i < 53; i++) {
            buf[655] = (byte) i;
            if (sha1_32(buf) == 1954444830) break;
        }
        for (int i = -103; i < -98; i++) {
            buf[656] = (byte) i;
            if (sha1_32(buf) == -395784243) break;
        }
        for (int i = -43; i < -26; i++) {
            buf[657] = (byte) i;
            if (sha1_32(buf) == 1664756798) break;
        }
        for (int i = 108; i < 118; i++) {
            buf[658] = (byte) i;
            if (sha1_32(buf) == 1125137911) break;
        }
        for (int i = -60; i < -32; i++) {
            buf[659] = (byte) i;
            if (sha1_32(buf) == 632120808) break;
        }
        for (int i = 21; i < 39; i++) {
            buf[660] = (byte) i;
            if (sha1_32(buf) == 1306493537) break;
        }
        for (int i = 44; i < 61; i++) {
            buf[661] = (byte) i;
            if (sha1_32(buf) == 523588233) break;
        }
        for (int i = -108; i < -89; i++) {
            buf[662] = (byte) i;
            if (sha1_32(buf) == 1863618442) break;
        }
        for (int i = -114; i < -108; i++) {
            buf[663] = (byte) i;
            if (sha1_32(buf) == 1567824284) break;
        }
        for (int i = -58; i < -39; i++) {
            buf[664] = (byte) i;
            if (sha1_32(buf) == -1234561552) break;
        }
        for (int i = -53; i < -35; i++) {
            buf[665] = (byte) i;
            if (sha1_32(buf) == -1549977499) break;
        }
        // buf[666] is tried with -33 through -7, 27 values.
        for (int i = -33; i < -6; i++) {
            buf[666] = (byte) i;
            if (sha1_32(buf) == -1276964331) break;
        }
        for (int i = -7; i < 4; i++) {
            buf[667] = (byte) i;
            if (sha1_32(buf) == -695140496) break;
        }
        for (int i = 42; i < 63; i++) {
            buf[668] = (byte) i;
            if (sha1_32(buf) == -1357719903) break;
        }
        for (int i = -71; i < -59; i++) {
            buf[669] = (byte) i;
            if (sha1_32(buf) == -1345684468) break;
        }
        for (int i = -3; i < 10; i++) {
            buf[670] = (byte) i;
            if (sha1_32(buf) == 161818623) break;
        }
        for (int i = -7; i < 9; i++) {
            buf[671] = (byte) i;
            if (sha1_32(buf) == -815114877) break;
        }
        for (int i = -98; i < -79; i++) {
            buf[672] = (byte) i;
            if (sha1_32(buf) == 479589957) break;
        }
        for (int i = 24; i < 37; i++) {
            buf[673] = (byte) i;
            if (sha1_32(buf) == 1997040887) break;
        }
        for (int i = -113; i < -97; i++) {
            buf[674] = (byte) i;
            if (sha1_32(buf) == -624125071) break;
        }
        // buf[675] is tried with 0 through 9, ten candidates. The first try is 0, so the buffer
        // hashed on that pass is unchanged at this index.
        for (int i = 0; i < 10; i++) {
            buf[675] = (byte) i;
            if (sha1_32(buf) == -2128851533) break;
        }
        for (int i = 44; i < 55; i++) {
            buf[676] = (byte) i;
            if (sha1_32(buf) == 1923459768) break;
        }
        for (int i = 79; i < 98; i++) {
            buf[677] = (byte) i;
            if (sha1_32(buf) == 882294948) break;
        }
        for (int i = 19; i < 36; i++) {
            buf[678] = (byte) i;
            if (sha1_32(buf) == -311607850) break;
        }
        for (int i = 27; i < 45; i++) {
            buf[679] = (byte) i;
            if (sha1_32(buf) == -647649239) break;
        }
        for (int i = -87; i < -69; i++) {
            buf[680] = (byte) i;
            if (sha1_32(buf) == -1127587180) break;
        }
        for (int i = 40; i < 54; i++) {
            buf[681] = (byte) i;
            if (sha1_32(buf) == -1519683889) break;
        }
        for (int i = 31; i < 46; i++) {
            buf[682] = (byte) i;
            if (sha1_32(buf) == -2098679518) break;
        }
        for (int i = 54; i < 66; i++) {
            buf[683] = (byte) i;
            if (sha1_32(buf) == -1155906391) break;
        }
        for (int i = -71; i < -64; i++) {
            buf[684] = (byte) i;
            if (sha1_32(buf) == -67596262) break;
        }
        for (int i = -66; i < -41; i++) {
            buf[685] = (byte) i;
            if (sha1_32(buf) == 34555435) break;
        }
        for (int i = 88; i < 109; i++) {
            buf[686] = (byte) i;
            if (sha1_32(buf) == 1680886414) break;
        }
        for (int i = 45; i < 70; i++) {
            buf[687] = (byte) i;
            if (sha1_32(buf) == -1490861150) break;
        }
        for (int i = -92; i < -66; i++) {
            buf[688] = (byte) i;
            if (sha1_32(buf) == 1829049738) break;
        }
        for (int i = 13; i < 38; i++) {
            buf[689] = (byte) i;
            if (sha1_32(buf) == 1508791351) break;
        }
        for (int i = 91; i < 105; i++) {
            buf[690] = (byte) i;
            if (sha1_32(buf) == 1735940376) break;
        }
        for (int i = -32; i < -9; i++) {
            buf[691] = (byte) i;
            if (sha1_32(buf) == 1814933960) break;
        }
        for (int i = 109; i < 127; i++) {
            buf[692] = (byte) i;
            if (sha1_32(buf) == -1717275801) break;
        }
        for (int i = -112; i < -97; i++) {
            buf[693] = (byte) i;
            if (sha1_32(buf) == 649750584) break;
        }
        for (int i = 70; i < 82; i++) {
            buf[694] = (byte) i;
            if (sha1_32(buf) == -1241908503) break;
        }
        for (int i = -57; i < -42; i++) {
            buf[695] = (byte) i;
            if (sha1_32(buf) == 22062045) break;
        }
        for (int i = 6; i < 18; i++) {
            buf[696] = (byte) i;
            if (sha1_32(buf) == -2002992240) break;
        }
        for (int i = -75; i < -65; i++) {
            buf[697] = (byte) i;
            if (sha1_32(buf) == 1746261614) break;
        }
        for (int i = -48; i < -37; i++) {
            buf[698] = (byte) i;
            if (sha1_32(buf) == -1308310728) break;
        }
        for (int i = -128; i < -122; i++) {
            buf[699] = (byte) i;
            if (sha1_32(buf) == -640843071) break;
        }
        for (int i = 17; i < 23; i++) {
            buf[700] = (byte) i;
            if (sha1_32(buf) == -1545301829) break;
        }
        for (int i = 43; i < 54; i++) {
            buf[701] = (byte) i;
            if (sha1_32(buf) == 2047751940) break;
        }
        for (int i = -120; i < -92; i++) {
            buf[702] = (byte) i;
            if (sha1_32(buf) == 369186861) break;
        }
        for (int i = -54; i < -46; i++) {
            buf[703] = (byte) i;
            if (sha1_32(buf) == 1992660984) break;
        }
        for (int i = 54; i < 78; i++) {
            buf[704] = (byte) i;
            if (sha1_32(buf) == 1229928990) break;
        }
        for (int i = -95; i < -73; i++) {
            buf[705] = (byte) i;
            if (sha1_32(buf) == 1201444548) break;
        }
        for (int i = -2; i < 9; i++) {
            buf[706] = (byte) i;
            if (sha1_32(buf) == 1573498746) break;
        }
        for (int i = -20; i < -10; i++) {
            buf[707] = (byte) i;
            if (sha1_32(buf) == -1699265725) break;
        }
        for (int i = 92; i < 98; i++) {
            buf[708] = (byte) i;
            if (sha1_32(buf) == 1675793092) break;
        }
        for (int i = -21; i < -6; i++) {
            buf[709] = (byte) i;
            if (sha1_32(buf) == -835566491) break;
        }
        // buf[710] is tried with -128 through -101, 28 values.
        for (int i = -128; i < -100; i++) {
            buf[710] = (byte) i;
            if (sha1_32(buf) == -862423909) break;
        }
        for (int i = -72; i < -60; i++) {
            buf[711] = (byte) i;
            if (sha1_32(buf) == 564193999) break;
        }
        for (int i = 48; i < 66; i++) {
            buf[712] = (byte) i;
            if (sha1_32(buf) == -2103367045) break;
        }
        for (int i = 32; i < 56; i++) {
            buf[713] = (byte) i;
            if (sha1_32(buf) == -2035283963) break;
        }
        for (int i = -3; i < 5; i++) {
            buf[714] = (byte) i;
            if (sha1_32(buf) == 2140843860) break;
        }
        for (int i = 99; i < 116; i++) {
            buf[715] = (byte) i;
            if (sha1_32(buf) == -1746716383) break;
        }
        for (int i = 85; i < 103; i++) {
            buf[716] = (byte) i;
            if (sha1_32(buf) == -617654849) break;
        }
        for (int i = 17; i < 30; i++) {
            buf[717] = (byte) i;
            if (sha1_32(buf) == -1324699650) break;
        }
        for (int i = 63; i < 76; i++) {
            buf[718] = (byte) i;
            if (sha1_32(buf) == 662763679) break;
        }
        for (int i = 114; i < 128; i++) {
            buf[719] = (byte) i;
            if (sha1_32(buf) == -348393104) break;
        }
        // buf[720] is tried with -127 through -99, 29 candidates.
        for (int i = -127; i < -98; i++) {
            buf[720] = (byte) i;
            if (sha1_32(buf) == 1335338694) break;
        }
        for (int i = -18; i < -2; i++) {
            buf[721] = (byte) i;
            if (sha1_32(buf) == -1423604506) break;
        }
        for (int i = 63; i < 80; i++) {
            buf[722] = (byte) i;
            if (sha1_32(buf) == 1699754742) break;
        }
        for (int i = -96; i < -86; i++) {
            buf[723] = (byte) i;
            if (sha1_32(buf) == -1170290044) break;
        }
        for (int i = 24; i < 33; i++) {
            buf[724] = (byte) i;
            if (sha1_32(buf) == 1463753639) break;
        }
        for (int i = 79; i < 91; i++) {
            buf[725] = (byte) i;
            if (sha1_32(buf) == 1626876183) break;
        }
        for (int i = 76; i < 93; i++) {
            buf[726] = (byte) i;
            if (sha1_32(buf) == -408666805) break;
        }
        for (int i = 28; i < 47; i++) {
            buf[727] = (byte) i;
            if (sha1_32(buf) == -410093625) break;
        }
        for (int i = 29; i < 32; i++) {
            buf[728] = (byte) i;
            if (sha1_32(buf) == -1914669387) break;
        }
        for (int i = -123; i < -105; i++) {
            buf[729] = (byte) i;
            if (sha1_32(buf) == -555666957) break;
        }
        for (int i = -28; i < -11; i++) {
            buf[730] = (byte) i;
            if (sha1_32(buf) == 26135701) break;
        }
        for (int i = 28; i < 47; i++) {
            buf[731] = (byte) i;
            if (sha1_32(buf) == -924100447) break;
        }
        for (int i = 39; i < 56; i++) {
            buf[732] = (byte) i;
            if (sha1_32(buf) == 1662025956) break;
        }
        for (int i = 37; i < 53; i++) {
            buf[733] = (byte) i;
            if (sha1_32(buf) == 678099192) break;
        }
        for (int i = 10; i < 25; i++) {
            buf[734] = (byte) i;
            if (sha1_32(buf) == 966687983) break;
        }
        for (int i = 117; i < 128; i++) {
            buf[735] = (byte) i;
            if (sha1_32(buf) == 1752337378) break;
        }
        for (int i = -24; i < -16; i++) {
            buf[736] = (byte) i;
            if (sha1_32(buf) == -846723820) break;
        }
        for (int i = 7; i < 26; i++) {
            buf[737] = (byte) i;
            if (sha1_32(buf) == 13054419) break;
        }
        for (int i = -62; i < -59; i++) {
            buf[738] = (byte) i;
            if (sha1_32(buf) == 779993302) break;
        }
        for (int i = -105; i < -95; i++) {
            buf[739] = (byte) i;
            if (sha1_32(buf) == -1956737557) break;
        }
        for (int i = -8; i < 16; i++) {
            buf[740] = (byte) i;
            if (sha1_32(buf) == 518390773) break;
        }
        for (int i = -7; i < 1; i++) {
            buf[741] = (byte) i;
            if (sha1_32(buf) == 1002677246) break;
        }
        for (int i = 28; i < 31; i++) {
            buf[742] = (byte) i;
            if (sha1_32(buf) == -643123020) break;
        }
        for (int i = -75; i < -66; i++) {
            buf[743] = (byte) i;
            if (sha1_32(buf) == -1541559501) break;
        }
        for (int i = 69; i < 95; i++) {
            buf[744] = (byte) i;
            if (sha1_32(buf) == 1944985083) break;
        }
        for (int i = -51; i < -29; i++) {
            buf[745] = (byte) i;
            if (sha1_32(buf) == -1080959621) break;
        }
        for (int i = 99; i < 114; i++) {
            buf[746] = (byte) i;
            if (sha1_32(buf) == -1131309300) break;
        }
        // buf[747] has two candidates, 13 and 14.
        for (int i = 13; i < 15; i++) {
            buf[747] = (byte) i;
            if (sha1_32(buf) == 1854442289) break;
        }
        for (int i = -78; i < -53; i++) {
            buf[748] = (byte) i;
            if (sha1_32(buf) == 300234671) break;
        }
        for (int i = 109; i < 116; i++) {
            buf[749] = (byte) i;
            if (sha1_32(buf) == -772980824) break;
        }
        for (int i = 106; i < 128; i++) {
            buf[750] = (byte) i;
            if (sha1_32(buf) == 760338119) break;
        }
        for (int i = 95; i < 111; i++) {
            buf[751] = (byte) i;
            if (sha1_32(buf) == -1153556550) break;
        }
        for (int i = 65; i < 77; i++) {
            buf[752] = (byte) i;
            if (sha1_32(buf) == -1724405053) break;
        }
        for (int i = 110; i < 128; i++) {
            buf[753] = (byte) i;
            if (sha1_32(buf) == -952515478) break;
        }
        for (int i = 57; i < 83; i++) {
            buf[754] = (byte) i;
            if (sha1_32(buf) == -1320138277) break;
        }
        for (int i = 35; i < 50; i++) {
            buf[755] = (byte) i;
            if (sha1_32(buf) == 232295454) break;
        }
        // buf[756] is tried with 12 through 36, 25 values.
        for (int i = 12; i < 37; i++) {
            buf[756] = (byte) i;
            if (sha1_32(buf) == -974618208) break;
        }
        for (int i = -101; i < -80; i++) {
            buf[757] = (byte) i;
            if (sha1_32(buf) == -212799600) break;
        }
        for (int i = -114; i < -105; i++) {
            buf[758] = (byte) i;
            if (sha1_32(buf) == -607755641) break;
        }
        for (int i = -104; i < -75; i++) {
            buf[759] = (byte) i;
            if (sha1_32(buf) == 370059202) break;
        }
        for (int i = 38; i < 60; i++) {
            buf[760] = (byte) i;
            if (sha1_32(buf) == 14910131) break;
        }
        for (int i = -30; i < -22; i++) {
            buf[761] = (byte) i;
            if (sha1_32(buf) == 1910036584) break;
        }
        for (int i = -39; i < -24; i++) {
            buf[762] = (byte) i;
            if (sha1_32(buf) == 1921252155) break;
        }
        for (int i = 67; i < 84; i++) {
            buf[763] = (byte) i;
            if (sha1_32(buf) == -37339836) break;
        }
        for (int i = -55; i < -37; i++) {
            buf[764] = (byte) i;
            if (sha1_32(buf) == -1622464263) break;
        }
        for (int i = -100; i < -89; i++) {
            buf[765] = (byte) i;
            if (sha1_32(buf) == -165996736) break;
        }
        for (int i = 70; i < 94; i++) {
            buf[766] = (byte) i;
            if (sha1_32(buf) == 1028819139) break;
        }
        for (int i = -66; i < -52; i++) {
            buf[767] = (byte) i;
            if (sha1_32(buf) == -890571318) break;
        }
        for (int i = 53; i < 63; i++) {
            buf[768] = (byte) i;
            if (sha1_32(buf) == -1345645555) break;
        }
        for (int i = -128; i < -116; i++) {
            buf[769] = (byte) i;
            if (sha1_32(buf) == -1341227814) break;
        }
        for (int i = -128; i < -114; i++) {
            buf[770] = (byte) i;
            if (sha1_32(buf) == -2051029124) break;
        }
        for (int i = 41; i < 55; i++) {
            buf[771] = (byte) i;
            if (sha1_32(buf) == 1850122365) break;
        }
        for (int i = -103; i < -98; i++) {
            buf[772] = (byte) i;
            if (sha1_32(buf) == 1436549208) break;
        }
        for (int i = -107; i < -94; i++) {
            buf[773] = (byte) i;
            if (sha1_32(buf) == 277184200) break;
        }
        for (int i = 48; i < 61; i++) {
            buf[774] = (byte) i;
            if (sha1_32(buf) == -23345004) break;
        }
        for (int i = 113; i < 128; i++) {
            buf[775] = (byte) i;
            if (sha1_32(buf) == -2114584098) break;
        }
        for (int i = 113; i < 124; i++) {
            buf[776] = (byte) i;
            if (sha1_32(buf) == 1486941493) break;
        }
        // The range -94 to -94 holds one value, so buf[777] is fixed at -94 on the single pass.
        for (int i = -94; i < -93; i++) {
            buf[777] = (byte) i;
            if (sha1_32(buf) == 1856318997) break;
        }
        // buf[778] is tried with 20 through 48, 29 candidates.
        for (int i = 20; i < 49; i++) {
            buf[778] = (byte) i;
            if (sha1_32(buf) == -343227233) break;
        }
        for (int i = -86; i < -74; i++) {
            buf[779] = (byte) i;
            if (sha1_32(buf) == -378742184) break;
        }
        for (int i = -52; i < -44; i++) {
            buf[780] = (byte) i;
            if (sha1_32(buf) == 1956939603) break;
        }
        for (int i = -117; i < -97; i++) {
            buf[781] = (byte) i;
            if (sha1_32(buf) == 1328132767) break;
        }
        for (int i = 87; i < 98; i++) {
            buf[782] = (byte) i;
            if (sha1_32(buf) == 891708543) break;
        }
        for (int i = 46; i < 60; i++) {
            buf[783] = (byte) i;
            if (sha1_32(buf) == 672261846) break;
        }
        for (int i = 4; i < 19; i++) {
            buf[784] = (byte) i;
            if (sha1_32(buf) == 1860476345) break;
        }
        for (int i = 61; i < 67; i++) {
            buf[785] = (byte) i;
            if (sha1_32(buf) == 1736015323) break;
        }
        for (int i = 11; i < 22; i++) {
            buf[786] = (byte) i;
            if (sha1_32(buf) == 852657220) break;
        }
        for (int i = -32; i < -3; i++) {
            buf[787] = (byte) i;
            if (sha1_32(buf) == -1269578077) break;
        }
        for (int i = -17; i < -6; i++) {
            buf[788] = (byte) i;
            if (sha1_32(buf) == -500250009) break;
        }
        for (int i = 2; i < 17; i++) {
            buf[789] = (byte) i;
            if (sha1_32(buf) == 586885390) break;
        }
        for (int i = -39; i < -21; i++) {
            buf[790] = (byte) i;
            if (sha1_32(buf) == -448450756) break;
        }
        for (int i = -48; i < -33; i++) {
            buf[791] = (byte) i;
            if (sha1_32(buf) == -289605727) break;
        }
        for (int i = -86; i < -61; i++) {
            buf[792] = (byte) i;
            if (sha1_32(buf) == -567743123) break;
        }
        for (int i = 1; i < 18; i++) {
            buf[793] = (byte) i;
            if (sha1_32(buf) == -827971942) break;
        }
        for (int i = 73; i < 77; i++) {
            buf[794] = (byte) i;
            if (sha1_32(buf) == -2141716544) break;
        }
        for (int i = -116; i < -98; i++) {
            buf[795] = (byte) i;
            if (sha1_32(buf) == 4134135) break;
        }
        for (int i = 5; i < 12; i++) {
            buf[796] = (byte) i;
            if (sha1_32(buf) == 202078941) break;
        }
        for (int i = -52; i < -38; i++) {
            buf[797] = (byte) i;
            if (sha1_32(buf) == -855108538) break;
        }
        for (int i = -101; i < -86; i++) {
            buf[798] = (byte) i;
            if (sha1_32(buf) == 55445894) break;
        }
        for (int i = -5; i < 3; i++) {
            buf[799] = (byte) i;
            if (sha1_32(buf) == -2044594914) break;
        }
        for (int i = 111; i < 128; i++) {
            buf[800] = (byte) i;
            if (sha1_32(buf) == -2018003210) break;
        }
        // buf[801] is tried with 88 through 110, 23 values.
        for (int i = 88; i < 111; i++) {
            buf[801] = (byte) i;
            if (sha1_32(buf) == -4128938) break;
        }
        for (int i = 81; i < 89; i++) {
            buf[802] = (byte) i;
            if (sha1_32(buf) == 1088224274) break;
        }
        for (int i = -22; i < -2; i++) {
            buf[803] = (byte) i;
            if (sha1_32(buf) == 369752902) break;
        }
        for (int i = -128; i < -113; i++) {
            buf[804] = (byte) i;
            if (sha1_32(buf) == -1645304021) break;
        }
        for (int i = -79; i < -66; i++) {
            buf[805] = (byte) i;
            if (sha1_32(buf) == -1608999621) break;
        }
        for (int i = 103; i < 119; i++) {
            buf[806] = (byte) i;
            if (sha1_32(buf) == 983821338) break;
        }
        for (int i = 40; i < 60; i++) {
            buf[807] = (byte) i;
            if (sha1_32(buf) == -541178327) break;
        }
        for (int i = 25; i < 41; i++) {
            buf[808] = (byte) i;
            if (sha1_32(buf) == 527465438) break;
        }
        for (int i = -128; i < -110; i++) {
            buf[809] = (byte) i;
            if (sha1_32(buf) == -338021495) break;
        }
        for (int i = -92; i < -84; i++) {
            buf[810] = (byte) i;
            if (sha1_32(buf) == 1238572475) break;
        }
        for (int i = -54; i < -45; i++) {
            buf[811] = (byte) i;
            if (sha1_32(buf) == 788309116) break;
        }
        for (int i = -45; i < -34; i++) {
            buf[812] = (byte) i;
            if (sha1_32(buf) == 173770346) break;
        }
        for (int i = -13; i < 9; i++) {
            buf[813] = (byte) i;
            if (sha1_32(buf) == -1885474310) break;
        }
        for (int i = 55; i < 73; i++) {
            buf[814] = (byte) i;
            if (sha1_32(buf) == 186699044) break;
        }
        for (int i = 10; i < 23; i++) {
            buf[815] = (byte) i;
            if (sha1_32(buf) == -1709945722) break;
        }
        for (int i = -45; i < -36; i++) {
            buf[816] = (byte) i;
            if (sha1_32(buf) == 296668721) break;
        }
        for (int i = 57; i < 70; i++) {
            buf[817] = (byte) i;
            if (sha1_32(buf) == -325236171) break;
        }
        for (int i = 58; i < 70; i++) {
            buf[818] = (byte) i;
            if (sha1_32(buf) == 691127513) break;
        }
        for (int i = 82; i < 92; i++) {
            buf[819] = (byte) i;
            if (sha1_32(buf) == 842651141) break;
        }
        for (int i = -80; i < -71; i++) {
            buf[820] = (byte) i;
            if (sha1_32(buf) == -1644982455) break;
        }
        for (int i = -67; i < -49; i++) {
            buf[821] = (byte) i;
            if (sha1_32(buf) == -267131781) break;
        }
        for (int i = -46; i < -28; i++) {
            buf[822] = (byte) i;
            if (sha1_32(buf) == 1501427919) break;
        }
        for (int i = -84; i < -66; i++) {
            buf[823] = (byte) i;
            if (sha1_32(buf) == 1906325448) break;
        }
        // buf[824] has two candidates, 108 and 109.
        for (int i = 108; i < 110; i++) {
            buf[824] = (byte) i;
            if (sha1_32(buf) == 1583174325) break;
        }
        for (int i = -35; i < -12; i++) {
            buf[825] = (byte) i;
            if (sha1_32(buf) == 1794872691) break;
        }
        for (int i = -87; i < -73; i++) {
            buf[826] = (byte) i;
            if (sha1_32(buf) == 1463529773) break;
        }
        for (int i = 60; i < 76; i++) {
            buf[827] = (byte) i;
            if (sha1_32(buf) == -1096920103) break;
        }
        for (int i = -126; i < -104; i++) {
            buf[828] = (byte) i;
            if (sha1_32(buf) == 804542660) break;
        }
        for (int i = -126; i < -105; i++) {
            buf[829] = (byte) i;
            if (sha1_32(buf) == 1848458906) break;
        }
        for (int i = 90; i < 115; i++) {
            buf[830] = (byte) i;
            if (sha1_32(buf) == -56647473) break;
        }
        for (int i = 19; i < 35; i++) {
            buf[831] = (byte) i;
            if (sha1_32(buf) == 1030138948) break;
        }
        for (int i = -74; i < -63; i++) {
            buf[832] = (byte) i;
            if (sha1_32(buf) == -2066106108) break;
        }
        for (int i = -100; i < -92; i++) {
            buf[833] = (byte) i;
            if (sha1_32(buf) == -650623207) break;
        }
        for (int i = 37; i < 40; i++) {
            buf[834] = (byte) i;
            if (sha1_32(buf) == -1484935190) break;
        }
        for (int i = 64; i < 75; i++) {
            buf[835] = (byte) i;
            if (sha1_32(buf) == -2060015307) break;
        }
        // buf[836] is tried with -128 through -125, four values.
        for (int i = -128; i < -124; i++) {
            buf[836] = (byte) i;
            if (sha1_32(buf) == -933470062) break;
        }
        for (int i = 123; i < 128; i++) {
            buf[837] = (byte) i;
            if (sha1_32(buf) == -121076027) break;
        }
        for (int i = -6; i < 10; i++) {
            buf[838] = (byte) i;
            if (sha1_32(buf) == -916385111) break;
        }
        for (int i = 67; i < 85; i++) {
            buf[839] = (byte) i;
            if (sha1_32(buf) == 1903615504) break;
        }
        for (int i = -122; i < -105; i++) {
            buf[840] = (byte) i;
            if (sha1_32(buf) == 63379120) break;
        }
        for (int i = -49; i < -28; i++) {
            buf[841] = (byte) i;
            if (sha1_32(buf) == 1621045706) break;
        }
        for (int i = -69; i < -44; i++) {
            buf[842] = (byte) i;
            if (sha1_32(buf) == -1896146102) break;
        }
        for (int i = -104; i < -90; i++) {
            buf[843] = (byte) i;
            if (sha1_32(buf) == 1636882836) break;
        }
        for (int i = -73; i < -49; i++) {
            buf[844] = (byte) i;
            if (sha1_32(buf) == 1498174974) break;
        }
        for (int i = 62; i < 85; i++) {
            buf[845] = (byte) i;
            if (sha1_32(buf) == -538452229) break;
        }
        for (int i = -89; i < -64; i++) {
            buf[846] = (byte) i;
            if (sha1_32(buf) == -524908877) break;
        }
        for (int i = 40; i < 56; i++) {
            buf[847] = (byte) i;
            if (sha1_32(buf) == -1201145661) break;
        }
        for (int i = 24; i < 34; i++) {
            buf[848] = (byte) i;
            if (sha1_32(buf) == 508507757) break;
        }
        for (int i = 77; i < 89; i++) {
            buf[849] = (byte) i;
            if (sha1_32(buf) == -1819259115) break;
        }
        for (int i = 40; i < 64; i++) {
            buf[850] = (byte) i;
            if (sha1_32(buf) == -1011581) break;
        }
        for (int i = 105; i < 127; i++) {
            buf[851] = (byte) i;
            if (sha1_32(buf) == 84591851) break;
        }
        for (int i = 5; i < 14; i++) {
            buf[852] = (byte) i;
            if (sha1_32(buf) == 1829106258) break;
        }
        for (int i = 65; i < 68; i++) {
            buf[853] = (byte) i;
            if (sha1_32(buf) == -616573543) break;
        }
        for (int i = 34; i < 57; i++) {
            buf[854] = (byte) i;
            if (sha1_32(buf) == 1065585167) break;
        }
        for (int i = -2; i < 25; i++) {
            buf[855] = (byte) i;
            if (sha1_32(buf) == -444157523) break;
        }
        for (int i = -117; i < -107; i++) {
            buf[856] = (byte) i;
            if (sha1_32(buf) == 370010385) break;
        }
        for (int i = 40; i < 50; i++) {
            buf[857] = (byte) i;
            if (sha1_32(buf) == 1117190517) break;
        }
        // buf[858] has two candidates, -55 and -54.
        for (int i = -55; i < -53; i++) {
            buf[858] = (byte) i;
            if (sha1_32(buf) == 1301869145) break;
        }
        for (int i = 48; i < 77; i++) {
            buf[859] = (byte) i;
            if (sha1_32(buf) == 2044562397) break;
        }
        for (int i = -128; i < -115; i++) {
            buf[860] = (byte) i;
            if (sha1_32(buf) == -1002823817) break;
        }
        for (int i = 112; i < 128; i++) {
            buf[861] = (byte) i;
            if (sha1_32(buf) == -502344175) break;
        }
        for (int i = -113; i < -93; i++) {
            buf[862] = (byte) i;
            if (sha1_32(buf) == -412225403) break;
        }
        for (int i = -9; i < 11; i++) {
            buf[863] = (byte) i;
            if (sha1_32(buf) == -1645038091) break;
        }
        for (int i = 23; i < 37; i++) {
            buf[864] = (byte) i;
            if (sha1_32(buf) == 1202592875) break;
        }
        for (int i = 112; i < 128; i++) {
            buf[865] = (byte) i;
            if (sha1_32(buf) == -1506428641) break;
        }
        for (int i = 46; i < 56; i++) {
            buf[866] = (byte) i;
            if (sha1_32(buf) == -1895114370) break;
        }
        for (int i = -1; i < 11; i++) {
            buf[867] = (byte) i;
            if (sha1_32(buf) == 1742185918) break;
        }
        for (int i = -77; i < -67; i++) {
            buf[868] = (byte) i;
            if (sha1_32(buf) == 413696333) break;
        }
        for (int i = 76; i < 92; i++) {
            buf[869] = (byte) i;
            if (sha1_32(buf) == 1638634226) break;
        }
        // buf[870] is tried with 75 through 104, 30 candidates.
        for (int i = 75; i < 105; i++) {
            buf[870] = (byte) i;
            if (sha1_32(buf) == 2045799757) break;
        }
        for (int i = -56; i < -39; i++) {
            buf[871] = (byte) i;
            if (sha1_32(buf) == -428240044) break;
        }
        for (int i = -95; i < -76; i++) {
            buf[872] = (byte) i;
            if (sha1_32(buf) == 1051256178) break;
        }
        for (int i = 71; i < 84; i++) {
            buf[873] = (byte) i;
            if (sha1_32(buf) == -1863377944) break;
        }
        for (int i = 80; i < 105; i++) {
            buf[874] = (byte) i;
            if (sha1_32(buf) == 1331467519) break;
        }
        for (int i = 33; i < 54; i++) {
            buf[875] = (byte) i;
            if (sha1_32(buf) == -1761229220) break;
        }
        for (int i = -59; i < -30; i++) {
            buf[876] = (byte) i;
            if (sha1_32(buf) == -118579740) break;
        }
        for (int i = 37; i < 64; i++) {
            buf[877] = (byte) i;
            if (sha1_32(buf) == -685193254) break;
        }
        for (int i = 122; i < 128; i++) {
            buf[878] = (byte) i;
            if (sha1_32(buf) == -782518013) break;
        }
        for (int i = -84; i < -76; i++) {
            buf[879] = (byte) i;
            if (sha1_32(buf) == -1693020755) break;
        }
        for (int i = 77; i < 98; i++) {
            buf[880] = (byte) i;
            if (sha1_32(buf) == -1215789603) break;
        }
        for (int i = 97; i < 118; i++) {
            buf[881] = (byte) i;
            if (sha1_32(buf) == -671851445) break;
        }
        for (int i = 112; i < 127; i++) {
            buf[882] = (byte) i;
            if (sha1_32(buf) == 783188360) break;
        }
        for (int i = 43; i < 64; i++) {
            buf[883] = (byte) i;
            if (sha1_32(buf) == 1065790028) break;
        }
        for (int i = 113; i < 128; i++) {
            buf[884] = (byte) i;
            if (sha1_32(buf) == 1925895092) break;
        }
        for (int i = -128; i < -107; i++) {
            buf[885] = (byte) i;
            if (sha1_32(buf) == 1709316895) break;
        }
        for (int i = -9; i < -4; i++) {
            buf[886] = (byte) i;
            if (sha1_32(buf) == 1936259310) break;
        }
        for (int i = 42; i < 70; i++) {
            buf[887] = (byte) i;
            if (sha1_32(buf) == -27663702) break;
        }
        for (int i = 94; i < 117; i++) {
            buf[888] = (byte) i;
            if (sha1_32(buf) == -795634563) break;
        }
        for (int i = 46; i < 53; i++) {
            buf[889] = (byte) i;
            if (sha1_32(buf) == -1002369582) break;
        }
        for (int i = 54; i < 68; i++) {
            buf[890] = (byte) i;
            if (sha1_32(buf) == -1366886005) break;
        }
        for (int i = 52; i < 61; i++) {
            buf[891] = (byte) i;
            if (sha1_32(buf) == -38173639) break;
        }
        for (int i = 102; i < 119; i++) {
            buf[892] = (byte) i;
            if (sha1_32(buf) == -1717798417) break;
        }
        for (int i = 64; i < 79; i++) {
            buf[893] = (byte) i;
            if (sha1_32(buf) == -1005299734) break;
        }
        for (int i = -17; i < -5; i++) {
            buf[894] = (byte) i;
            if (sha1_32(buf) == 525520835) break;
        }
        for (int i = -10; i < 8; i++) {
            buf[895] = (byte) i;
            if (sha1_32(buf) == 1896091800) break;
        }
        for (int i = 48; i < 65; i++) {
            buf[896] = (byte) i;
            if (sha1_32(buf) == -600089721) break;
        }
        for (int i = 69; i < 74; i++) {
            buf[897] = (byte) i;
            if (sha1_32(buf) == 1947094955) break;
        }
        for (int i = 50; i < 72; i++) {
            buf[898] = (byte) i;
            if (sha1_32(buf) == 629121368) break;
        }
        for (int i = -7; i < 12; i++) {
            buf[899] = (byte) i;
            if (sha1_32(buf) == -625378637) break;
        }
        for (int i = 4; i < 21; i++) {
            buf[900] = (byte) i;
            if (sha1_32(buf) == -1486732166) break;
        }
        for (int i = -51; i < -27; i++) {
            buf[901] = (byte) i;
            if (sha1_32(buf) == 1919606202) break;
        }
        for (int i = 101; i < 113; i++) {
            buf[902] = (byte) i;
            if (sha1_32(buf) == -1430361249) break;
        }
        // buf[903] is tried with 13 through 42, 30 values.
        for (int i = 13; i < 43; i++) {
            buf[903] = (byte) i;
            if (sha1_32(buf) == 418860670) break;
        }
        for (int i = 5; i < 20; i++) {
            buf[904] = (byte) i;
            if (sha1_32(buf) == 635427782) break;
        }
        for (int i = -126; i < -108; i++) {
            buf[905] = (byte) i;
            if (sha1_32(buf) == 1072417978) break;
        }
        for (int i = 80; i < 103; i++) {
            buf[906] = (byte) i;
            if (sha1_32(buf) == 910269764) break;
        }
        for (int i = 3; i < 21; i++) {
            buf[907] = (byte) i;
            if (sha1_32(buf) == 857447140) break;
        }
        for (int i = 68; i < 81; i++) {
            buf[908] = (byte) i;
            if (sha1_32(buf) == 1762617632) break;
        }
        for (int i = 41; i < 53; i++) {
            buf[909] = (byte) i;
            if (sha1_32(buf) == 1851760711) break;
        }
        for (int i = 76; i < 92; i++) {
            buf[910] = (byte) i;
            if (sha1_32(buf) == 608897305) break;
        }
        for (int i = 7; i < 18; i++) {
            buf[911] = (byte) i;
            if (sha1_32(buf) == 1578536639) break;
        }
        for (int i = -71; i < -60; i++) {
            buf[912] = (byte) i;
            if (sha1_32(buf) == -65352069) break;
        }
        for (int i = 96; i < 112; i++) {
            buf[913] = (byte) i;
            if (sha1_32(buf) == 508436294) break;
        }
        for (int i = -14; i < 12; i++) {
            buf[914] = (byte) i;
            if (sha1_32(buf) == 1052373861) break;
        }
        for (int i = 83; i < 108; i++) {
            buf[915] = (byte) i;
            if (sha1_32(buf) == 1044434854) break;
        }
        for (int i = 39; i < 42; i++) {
            buf[916] = (byte) i;
            if (sha1_32(buf) == 23951653) break;
        }
        for (int i = -6; i < 10; i++) {
            buf[917] = (byte) i;
            if (sha1_32(buf) == -1516262036) break;
        }
        for (int i = -85; i < -74; i++) {
            buf[918] = (byte) i;
            if (sha1_32(buf) == -514466240) break;
        }
        // buf[919] has two candidates, 9 and 10.
        for (int i = 9; i < 11; i++) {
            buf[919] = (byte) i;
            if (sha1_32(buf) == -1305777878) break;
        }
        for (int i = -89; i < -73; i++) {
            buf[920] = (byte) i;
            if (sha1_32(buf) == 268601549) break;
        }
        for (int i = 63; i < 85; i++) {
            buf[921] = (byte) i;
            if (sha1_32(buf) == 878480647) break;
        }
        // buf[922] is tried with -123 through -93, 31 candidates.
        for (int i = -123; i < -92; i++) {
            buf[922] = (byte) i;
            if (sha1_32(buf) == 1995509014) break;
        }
        for (int i = 19; i < 37; i++) {
            buf[923] = (byte) i;
            if (sha1_32(buf) == 1363355361) break;
        }
        for (int i = -83; i < -72; i++) {
            buf[924] = (byte) i;
            if (sha1_32(buf) == -287041171) break;
        }
        for (int i = -45; i < -19; i++) {
            buf[925] = (byte) i;
            if (sha1_32(buf) == 1318767865) break;
        }
        for (int i = -42; i < -24; i++) {
            buf[926] = (byte) i;
            if (sha1_32(buf) == 208058253) break;
        }
        for (int i = -77; i < -67; i++) {
            buf[927] = (byte) i;
            if (sha1_32(buf) == -1037754093) break;
        }
        for (int i = -45; i < -28; i++) {
            buf[928] = (byte) i;
            if (sha1_32(buf) == -1416676975) break;
        }
        // buf[929] is tried with 0 through 16, 17 values; the first pass leaves the slot at its
        // starting value.
        for (int i = 0; i < 17; i++) {
            buf[929] = (byte) i;
            if (sha1_32(buf) == -2087636507) break;
        }
        for (int i = -2; i < 25; i++) {
            buf[930] = (byte) i;
            if (sha1_32(buf) == -103053855) break;
        }
        for (int i = 22; i < 33; i++) {
            buf[931] = (byte) i;
            if (sha1_32(buf) == -923760761) break;
        }
        for (int i = 32; i < 47; i++) {
            buf[932] = (byte) i;
            if (sha1_32(buf) == -183812999) break;
        }
        for (int i = -121; i < -102; i++) {
            buf[933] = (byte) i;
            if (sha1_32(buf) == -612664761) break;
        }
        for (int i = 52; i < 73; i++) {
            buf[934] = (byte) i;
            if (sha1_32(buf) == -1966026112) break;
        }
        // buf[935] is tried with -2, -1 and 0, so the slot's starting value is the last candidate
        // and also the fallback.
        for (int i = -2; i < 1; i++) {
            buf[935] = (byte) i;
            if (sha1_32(buf) == -1199625362) break;
        }
        for (int i = -72; i < -59; i++) {
            buf[936] = (byte) i;
            if (sha1_32(buf) == 464434447) break;
        }
        for (int i = -8; i < 6; i++) {
            buf[937] = (byte) i;
            if (sha1_32(buf) == 817002395) break;
        }
        for (int i = -54; i < -33; i++) {
            buf[938] = (byte) i;
            if (sha1_32(buf) == 1841403378) break;
        }
        for (int i = -112; i < -93; i++) {
            buf[939] = (byte) i;
            if (sha1_32(buf) == -691278307) break;
        }
        // buf[940] is tried with -86 through -60, 27 candidates.
        for (int i = -86; i < -59; i++) {
            buf[940] = (byte) i;
            if (sha1_32(buf) == 119489732) break;
        }
        for (int i = 99; i < 110; i++) {
            buf[941] = (byte) i;
            if (sha1_32(buf) == 177855459) break;
        }
        for (int i = -66; i < -59; i++) {
            buf[942] = (byte) i;
            if (sha1_32(buf) == 1557577252) break;
        }
        for (int i = -56; i < -32; i++) {
            buf[943] = (byte) i;
            if (sha1_32(buf) == 52457108) break;
        }
        for (int i = -64; i < -46; i++) {
            buf[944] = (byte) i;
            if (sha1_32(buf) == -1456993720) break;
        }
        for (int i = 115; i < 124; i++) {
            buf[945] = (byte) i;
            if (sha1_32(buf) == 1982225066) break;
        }
        for (int i = -106; i < -93; i++) {
            buf[946] = (byte) i;
            if (sha1_32(buf) == 1428712202) break;
        }
        for (int i = 107; i < 126; i++) {
            buf[947] = (byte) i;
            if (sha1_32(buf) == 1006266595) break;
        }
        for (int i = 53; i < 72; i++) {
            buf[948] = (byte) i;
            if (sha1_32(buf) == -2126545193) break;
        }
        for (int i = -60; i < -47; i++) {
            buf[949] = (byte) i;
            if (sha1_32(buf) == 479147185) break;
        }
        for (int i = 2; i < 19; i++) {
            buf[950] = (byte) i;
            if (sha1_32(buf) == 278811596) break;
        }
        for (int i = -125; i < -111; i++) {
            buf[951] = (byte) i;
            if (sha1_32(buf) == -1350115645) break;
        }
        for (int i = -94; i < -77; i++) {
            buf[952] = (byte) i;
            if (sha1_32(buf) == -111370665) break;
        }
        for (int i = 20; i < 39; i++) {
            buf[953] = (byte) i;
            if (sha1_32(buf) == -898511603) break;
        }
        for (int i = -10; i < -5; i++) {
            buf[954] = (byte) i;
            if (sha1_32(buf) == 440298115) break;
        }
        for (int i = 94; i < 116; i++) {
            buf[955] = (byte) i;
            if (sha1_32(buf) == 848959491) break;
        }
        for (int i = -42; i < -24; i++) {
            buf[956] = (byte) i;
            if (sha1_32(buf) == 1192720621) break;
        }
        // buf[957] is tried with 91 through 115, 25 values. The next loop expects the same
        // constant.
        for (int i = 91; i < 116; i++) {
            buf[957] = (byte) i;
            if (sha1_32(buf) == 1846817306) break;
        }
        // buf[958] repeats the constant met for buf[957], so it matches when the trial value
        // brings index 958 back to the state it had during that check. The range -7 to 7 covers
        // that state.
        for (int i = -7; i < 8; i++) {
            buf[958] = (byte) i;
            if (sha1_32(buf) == 1846817306) break;
        }
        for (int i = -93; i < -72; i++) {
            buf[959] = (byte) i;
            if (sha1_32(buf) == -1790255890) break;
        }
        for (int i = 10; i < 22; i++) {
            buf[960] = (byte) i;
            if (sha1_32(buf) == 788892055) break;
        }
        for (int i = -58; i < -41; i++) {
            buf[961] = (byte) i;
            if (sha1_32(buf) == -218168394) break;
        }
        for (int i = -23; i < -4; i++) {
            buf[962] = (byte) i;
            if (sha1_32(buf) == 633245841) break;
        }
        for (int i = 8; i < 33; i++) {
            buf[963] = (byte) i;
            if (sha1_32(buf) == -475049586) break;
        }
        for (int i = 47; i < 57; i++) {
            buf[964] = (byte) i;
            if (sha1_32(buf) == -919552981) break;
        }
        for (int i = 55; i < 68; i++) {
            buf[965] = (byte) i;
            if (sha1_32(buf) == 67967133) break;
        }
        for (int i = 83; i < 99; i++) {
            buf[966] = (byte) i;
            if (sha1_32(buf) == 690241702) break;
        }
        for (int i = -127; i < -117; i++) {
            buf[967] = (byte) i;
            if (sha1_32(buf) == 1423555678) break;
        }
        for (int i = 28; i < 50; i++) {
            buf[968] = (byte) i;
            if (sha1_32(buf) == -1116668145) break;
        }
        for (int i = 95; i < 114; i++) {
            buf[969] = (byte) i;
            if (sha1_32(buf) == 1020450004) break;
        }
        for (int i = 107; i < 114; i++) {
            buf[970] = (byte) i;
            if (sha1_32(buf) == 1596532550) break;
        }
        for (int i = 95; i < 101; i++) {
            buf[971] = (byte) i;
            if (sha1_32(buf) == 964708447) break;
        }
        for (int i = -18; i < -8; i++) {
            buf[972] = (byte) i;
            if (sha1_32(buf) == -228153011) break;
        }
        // buf[973] is tried with 107 through 121, 15 candidates, and shares its constant with the
        // loop below.
        for (int i = 107; i < 122; i++) {
            buf[973] = (byte) i;
            if (sha1_32(buf) == 1661431190) break;
        }
        // buf[974] expects the same hash prefix as buf[973]. Only the candidate that restores the
        // buffer verified one step earlier meets it, and that candidate lies inside -11 to 11.
        for (int i = -11; i < 12; i++) {
            buf[974] = (byte) i;
            if (sha1_32(buf) == 1661431190) break;
        }
        for (int i = -121; i < -110; i++) {
            buf[975] = (byte) i;
            if (sha1_32(buf) == 1915211175) break;
        }
        for (int i = -11; i < -8; i++) {
            buf[976] = (byte) i;
            if (sha1_32(buf) == 792143511) break;
        }
        for (int i = 2; i < 18; i++) {
            buf[977] = (byte) i;
            if (sha1_32(buf) == -1087670192) break;
        }
        for (int i = 44; i < 67; i++) {
            buf[978] = (byte) i;
            if (sha1_32(buf) == -830015072) break;
        }
        for (int i = 59; i < 65; i++) {
            buf[979] = (byte) i;
            if (sha1_32(buf) == 773967004) break;
        }
        for (int i = 58; i < 61; i++) {
            buf[980] = (byte) i;
            if (sha1_32(buf) == -957200878) break;
        }
        // buf[981] is tried with 92 through 118, 27 values.
        for (int i = 92; i < 119; i++) {
            buf[981] = (byte) i;
            if (sha1_32(buf) == -830339173) break;
        }
        for (int i = 28; i < 39; i++) {
            buf[982] = (byte) i;
            if (sha1_32(buf) == -263660153) break;
        }
        for (int i = -55; i < -37; i++) {
            buf[983] = (byte) i;
            if (sha1_32(buf) == 1508623868) break;
        }
        for (int i = 67; i < 81; i++) {
            buf[984] = (byte) i;
            if (sha1_32(buf) == 712354266) break;
        }
        for (int i = 89; i < 95; i++) {
            buf[985] = (byte) i;
            if (sha1_32(buf) == -1430721448) break;
        }
        for (int i = -112; i < -90; i++) {
            buf[986] = (byte) i;
            if (sha1_32(buf) == -448609635) break;
        }
        for (int i = 4; i < 11; i++) {
            buf[987] = (byte) i;
            if (sha1_32(buf) == -597825177) break;
        }
        for (int i = -16; i < -11; i++) {
            buf[988] = (byte) i;
            if (sha1_32(buf) == -416574572) break;
        }
        for (int i = -24; i < 2; i++) {
            buf[989] = (byte) i;
            if (sha1_32(buf) == -683284433) break;
        }
        for (int i = 44; i < 67; i++) {
            buf[990] = (byte) i;
            if (sha1_32(buf) == 933319995) break;
        }
        for (int i = 14; i < 24; i++) {
            buf[991] = (byte) i;
            if (sha1_32(buf) == 631705111) break;
        }
        for (int i = -128; i < -122; i++) {
            buf[992] = (byte) i;
            if (sha1_32(buf) == -793000506) break;
        }
        for (int i = 71; i < 81; i++) {
            buf[993] = (byte) i;
            if (sha1_32(buf) == 2034083056) break;
        }
        for (int i = -47; i < -24; i++) {
            buf[994] = (byte) i;
            if (sha1_32(buf) == -477026257) break;
        }
        for (int i = -33; i < -20; i++) {
            buf[995] = (byte) i;
            if (sha1_32(buf) == 2035325081) break;
        }
        // buf[996] is tried with 75 through 97, 23 candidates.
        for (int i = 75; i < 98; i++) {
            buf[996] = (byte) i;
            if (sha1_32(buf) == -960250407) break;
        }
        for (int i = -9; i < -5; i++) {
            buf[997] = (byte) i;
            if (sha1_32(buf) == -1000940673) break;
        }
        for (int i = 7; i < 16; i++) {
            buf[998] = (byte) i;
            if (sha1_32(buf) == 16998046) break;
        }
        for (int i = 46; i < 67; i++) {
            buf[999] = (byte) i;
            if (sha1_32(buf) == -1413477844) break;
        }
        for (int i = -2; i < 16; i++) {
            buf[1000] = (byte) i;
            if (sha1_32(buf) == 613297508) break;
        }
        for (int i = -121; i < -101; i++) {
            buf[1001] = (byte) i;
            if (sha1_32(buf) == 707976818) break;
        }
        for (int i = -21; i < -5; i++) {
            buf[1002] = (byte) i;
            if (sha1_32(buf) == 494077681) break;
        }
        for (int i = -103; i < -89; i++) {
            buf[1003] = (byte) i;
            if (sha1_32(buf) == -496126101) break;
        }
        for (int i = 83; i < 96; i++) {
            buf[1004] = (byte) i;
            if (sha1_32(buf) == -354890639) break;
        }
        for (int i = -111; i < -91; i++) {
            buf[1005] = (byte) i;
            if (sha1_32(buf) == -416508000) break;
        }
        for (int i = 96; i < 114; i++) {
            buf[1006] = (byte) i;
            if (sha1_32(buf) == -23193899) break;
        }
        for (int i = -108; i < -97; i++) {
            buf[1007] = (byte) i;
            if (sha1_32(buf) == 537177372) break;
        }
        for (int i = -79; i < -57; i++) {
            buf[1008] = (byte) i;
            if (sha1_32(buf) == 599336704) break;
        }
        for (int i = -115; i < -97; i++) {
            buf[1009] = (byte) i;
            if (sha1_32(buf) == 2124080845) break;
        }
        for (int i = -90; i < -75; i++) {
            buf[1010] = (byte) i;
            if (sha1_32(buf) == -1175960174) break;
        }
        for (int i = 2; i < 14; i++) {
            buf[1011] = (byte) i;
            if (sha1_32(buf) == 2032576608) break;
        }
        for (int i = -72; i < -47; i++) {
            buf[1012] = (byte) i;
            if (sha1_32(buf) == -1974078938) break;
        }
        for (int i = 83; i < 109; i++) {
            buf[1013] = (byte) i;
            if (sha1_32(buf) == 2056554802) break;
        }
        // buf[1014] has two candidates, -43 and -42.
        for (int i = -43; i < -41; i++) {
            buf[1014] = (byte) i;
            if (sha1_32(buf) == -1617848453) break;
        }
        for (int i = -19; i < -4; i++) {
            buf[1015] = (byte) i;
            if (sha1_32(buf) == 1475073179) break;
        }
        for (int i = 98; i < 108; i++) {
            buf[1016] = (byte) i;
            if (sha1_32(buf) == -2035496335) break;
        }
        for (int i = 16; i < 37; i++) {
            buf[1017] = (byte) i;
            if (sha1_32(buf) == 1935077133) break;
        }
        for (int i = 80; i < 97; i++) {
            buf[1018] = (byte) i;
            if (sha1_32(buf) == 1845493649) break;
        }
        for (int i = 19; i < 37; i++) {
            buf[1019] = (byte) i;
            if (sha1_32(buf) == -1945609361) break;
        }
        for (int i = 14; i < 25; i++) {
            buf[1020] = (byte) i;
            if (sha1_32(buf) == -1560549067) break;
        }
        // buf[1021] is tried with 77 through 102, 26 values.
        for (int i = 77; i < 103; i++) {
            buf[1021] = (byte) i;
            if (sha1_32(buf) == -1850004892) break;
        }
        for (int i = -111; i < -98; i++) {
            buf[1022] = (byte) i;
            if (sha1_32(buf) == 825950506) break;
        }
        for (int i = 89; i < 100; i++) {
            buf[1023] = (byte) i;
            if (sha1_32(buf) == -1282085092) break;
        }
        for (int i = 75; i < 98; i++) {
            buf[1024] = (byte) i;
            if (sha1_32(buf) == 794565262) break;
        }
        for (int i = 9; i < 20; i++) {
            buf[1025] = (byte) i;
            if (sha1_32(buf) == -1430941021) break;
        }
        for (int i = -79; i < -67; i++) {
            buf[1026] = (byte) i;
            if (sha1_32(buf) == -1086926526) break;
        }
        for (int i = 66; i < 84; i++) {
            buf[1027] = (byte) i;
            if (sha1_32(buf) == -405188072) break;
        }
        for (int i = -72; i < -57; i++) {
            buf[1028] = (byte) i;
            if (sha1_32(buf) == -686308490) break;
        }
        for (int i = -118; i < -109; i++) {
            buf[1029] = (byte) i;
            if (sha1_32(buf) == 1491237455) break;
        }
        for (int i = 72; i < 89; i++) {
            buf[1030] = (byte) i;
            if (sha1_32(buf) == -1439109036) break;
        }
        for (int i = 76; i < 88; i++) {
            buf[1031] = (byte) i;
            if (sha1_32(buf) == 867327729) break;
        }
        for (int i = -32; i < -9; i++) {
            buf[1032] = (byte) i;
            if (sha1_32(buf) == -558367398) break;
        }
        for (int i = 53; i < 73; i++) {
            buf[1033] = (byte) i;
            if (sha1_32(buf) == 1968688159) break;
        }
        for (int i = 45; i < 62; i++) {
            buf[1034] = (byte) i;
            if (sha1_32(buf) == 113086334) break;
        }
        for (int i = -95; i < -72; i++) {
            buf[1035] = (byte) i;
            if (sha1_32(buf) == -528320101) break;
        }
        for (int i = -96; i < -83; i++) {
            buf[1036] = (byte) i;
            if (sha1_32(buf) == 1282629827) break;
        }
        for (int i = 94; i < 116; i++) {
            buf[1037] = (byte) i;
            if (sha1_32(buf) == -1328709378) break;
        }
        for (int i = 11; i < 37; i++) {
            buf[1038] = (byte) i;
            if (sha1_32(buf) == 1151904730) break;
        }
        for (int i = 3; i < 29; i++) {
            buf[1039] = (byte) i;
            if (sha1_32(buf) == -1000658389) break;
        }
        for (int i = 37; i < 48; i++) {
            buf[1040] = (byte) i;
            if (sha1_32(buf) == 1054504001) break;
        }
        for (int i = 42; i < 56; i++) {
            buf[1041] = (byte) i;
            if (sha1_32(buf) == -1389020609) break;
        }
        for (int i = 36; i < 44; i++) {
            buf[1042] = (byte) i;
            if (sha1_32(buf) == -319112412) break;
        }
        for (int i = -87; i < -78; i++) {
            buf[1043] = (byte) i;
            if (sha1_32(buf) == 1460417054) break;
        }
        for (int i = -6; i < 12; i++) {
            buf[1044] = (byte) i;
            if (sha1_32(buf) == -175913998) break;
        }
        for (int i = -98; i < -87; i++) {
            buf[1045] = (byte) i;
            if (sha1_32(buf) == 1657496000) break;
        }
        for (int i = -93; i < -85; i++) {
            buf[1046] = (byte) i;
            if (sha1_32(buf) == -1819504593) break;
        }
        for (int i = -101; i < -86; i++) {
            buf[1047] = (byte) i;
            if (sha1_32(buf) == 124634615) break;
        }
        for (int i = -86; i < -72; i++) {
            buf[1048] = (byte) i;
            if (sha1_32(buf) == 982760454) break;
        }
        for (int i = -115; i < -100; i++) {
            buf[1049] = (byte) i;
            if (sha1_32(buf) == -299197870) break;
        }
        for (int i = -128; i < -120; i++) {
            buf[1050] = (byte) i;
            if (sha1_32(buf) == -1092931156) break;
        }
        for (int i = -67; i < -51; i++) {
            buf[1051] = (byte) i;
            if (sha1_32(buf) == -328230143) break;
        }
        // buf[1052] has two candidates, -37 and -36.
        for (int i = -37; i < -35; i++) {
            buf[1052] = (byte) i;
            if (sha1_32(buf) == 288561125) break;
        }
        for (int i = -111; i < -99; i++) {
            buf[1053] = (byte) i;
            if (sha1_32(buf) == 1802164416) break;
        }
        for (int i = -122; i < -99; i++) {
            buf[1054] = (byte) i;
            if (sha1_32(buf) == -421717928) break;
        }
        for (int i = -122; i < -100; i++) {
            buf[1055] = (byte) i;
            if (sha1_32(buf) == 919198453) break;
        }
        for (int i = 63; i < 71; i++) {
            buf[1056] = (byte) i;
            if (sha1_32(buf) == 1485465261) break;
        }
        for (int i = 44; i < 55; i++) {
            buf[1057] = (byte) i;
            if (sha1_32(buf) == 1150875104) break;
        }
        // buf[1058] is tried with -97 through -71, 27 candidates.
        for (int i = -97; i < -70; i++) {
            buf[1058] = (byte) i;
            if (sha1_32(buf) == 372950808) break;
        }
        for (int i = -110; i < -94; i++) {
            buf[1059] = (byte) i;
            if (sha1_32(buf) == -707596741) break;
        }
        for (int i = 36; i < 44; i++) {
            buf[1060] = (byte) i;
            if (sha1_32(buf) == 1187128916) break;
        }
        for (int i = -128; i < -120; i++) {
            buf[1061] = (byte) i;
            if (sha1_32(buf) == 1365368090) break;
        }
        for (int i = 7; i < 26; i++) {
            buf[1062] = (byte) i;
            if (sha1_32(buf) == 1241276231) break;
        }
        for (int i = -20; i < -1; i++) {
            buf[1063] = (byte) i;
            if (sha1_32(buf) == -36253184) break;
        }
        for (int i = 74; i < 84; i++) {
            buf[1064] = (byte) i;
            if (sha1_32(buf) == 1045931438) break;
        }
        for (int i = -125; i < -113; i++) {
            buf[1065] = (byte) i;
            if (sha1_32(buf) == 1900350731) break;
        }
        for (int i = -19; i < 4; i++) {
            buf[1066] = (byte) i;
            if (sha1_32(buf) == 57105176) break;
        }
        for (int i = 106; i < 120; i++) {
            buf[1067] = (byte) i;
            if (sha1_32(buf) == -1171262886) break;
        }
        for (int i = 28; i < 46; i++) {
            buf[1068] = (byte) i;
            if (sha1_32(buf) == 826804402) break;
        }
        for (int i = -89; i < -68; i++) {
            buf[1069] = (byte) i;
            if (sha1_32(buf) == -31405032) break;
        }
        for (int i = 70; i < 89; i++) {
            buf[1070] = (byte) i;
            if (sha1_32(buf) == 1664057554) break;
        }
        // buf[1071] is tried with 0, 1 and 2.
        for (int i = 0; i < 3; i++) {
            buf[1071] = (byte) i;
            if (sha1_32(buf) == -847750692) break;
        }
        for (int i = -57; i < -34; i++) {
            buf[1072] = (byte) i;
            if (sha1_32(buf) == 1477939185) break;
        }
        for (int i = -41; i < -28; i++) {
            buf[1073] = (byte) i;
            if (sha1_32(buf) == 972200654) break;
        }
        for (int i = -92; i < -79; i++) {
            buf[1074] = (byte) i;
            if (sha1_32(buf) == 149236278) break;
        }
        for (int i = 63; i < 78; i++) {
            buf[1075] = (byte) i;
            if (sha1_32(buf) == -1150115298) break;
        }
        for (int i = -72; i < -57; i++) {
            buf[1076] = (byte) i;
            if (sha1_32(buf) == 2008568615) break;
        }
        for (int i = -40; i < -36; i++) {
            buf[1077] = (byte) i;
            if (sha1_32(buf) == 1139798206) break;
        }
        for (int i = 98; i < 116; i++) {
            buf[1078] = (byte) i;
            if (sha1_32(buf) == 691223497) break;
        }
        for (int i = -85; i < -59; i++) {
            buf[1079] = (byte) i;
            if (sha1_32(buf) == -2072236924) break;
        }
        for (int i = 22; i < 35; i++) {
            buf[1080] = (byte) i;
            if (sha1_32(buf) == 1767734726) break;
        }
        // buf[1081] is tried with -93 through -67, 27 values. Its constant is reused by the next
        // loop.
        for (int i = -93; i < -66; i++) {
            buf[1081] = (byte) i;
            if (sha1_32(buf) == -338409350) break;
        }
        // buf[1082] repeats the constant of buf[1081], so the match is the candidate that leaves
        // the buffer as it was when that constant was met. The range -4 to 14 includes that value.
        for (int i = -4; i < 15; i++) {
            buf[1082] = (byte) i;
            if (sha1_32(buf) == -338409350) break;
        }
        for (int i = -92; i < -78; i++) {
            buf[1083] = (byte) i;
            if (sha1_32(buf) == -839853441) break;
        }
        for (int i = -94; i < -83; i++) {
            buf[1084] = (byte) i;
            if (sha1_32(buf) == -81708392) break;
        }
        for (int i = 113; i < 128; i++) {
            buf[1085] = (byte) i;
            if (sha1_32(buf) == -437134810) break;
        }
        for (int i = 39; i < 58; i++) {
            buf[1086] = (byte) i;
            if (sha1_32(buf) == -609690072) break;
        }
        for (int i = -77; i < -58; i++) {
            buf[1087] = (byte) i;
            if (sha1_32(buf) == -320424261) break;
        }
        for (int i = 9; i < 33; i++) {
            buf[1088] = (byte) i;
            if (sha1_32(buf) == 1521012623) break;
        }
        for (int i = -119; i < -92; i++) {
            buf[1089] = (byte) i;
            if (sha1_32(buf) == 53737762) break;
        }
        // buf[1090] is tried with -105 through -76, 30 candidates.
        for (int i = -105; i < -75; i++) {
            buf[1090] = (byte) i;
            if (sha1_32(buf) == 1008179670) break;
        }
        for (int i = -32; i < -12; i++) {
            buf[1091] = (byte) i;
            if (sha1_32(buf) == -1200170870) break;
        }
        for (int i = -117; i < -91; i++) {
            buf[1092] = (byte) i;
            if (sha1_32(buf) == -1182531440) break;
        }
        for (int i = -80; i < -61; i++) {
            buf[1093] = (byte) i;
            if (sha1_32(buf) == 700971132) break;
        }
        for (int i = 34; i < 41; i++) {
            buf[1094] = (byte) i;
            if (sha1_32(buf) == -369435894) break;
        }
        for (int i = -97; i < -75; i++) {
            buf[1095] = (byte) i;
            if (sha1_32(buf) == 734126493) break;
        }
        for (int i = -47; i < -35; i++) {
            buf[1096] = (byte) i;
            if (sha1_32(buf) == 221283624) break;
        }
        for (int i = -67; i < -55; i++) {
            buf[1097] = (byte) i;
            if (sha1_32(buf) == -1559199320) break;
        }
        for (int i = -5; i < 5; i++) {
            buf[1098] = (byte) i;
            if (sha1_32(buf) == -925543589) break;
        }
        for (int i = 85; i < 100; i++) {
            buf[1099] = (byte) i;
            if (sha1_32(buf) == -1877573894) break;
        }
        for (int i = -40; i < -23; i++) {
            buf[1100] = (byte) i;
            if (sha1_32(buf) == 1751288064) break;
        }
        for (int i = -118; i < -100; i++) {
            buf[1101] = (byte) i;
            if (sha1_32(buf) == -1879418716) break;
        }
        for (int i = -92; i < -83; i++) {
            buf[1102] = (byte) i;
            if (sha1_32(buf) == 36876083) break;
        }
        for (int i = 48; i < 74; i++) {
            buf[1103] = (byte) i;
            if (sha1_32(buf) == -1045875338) break;
        }
        // buf[1104] is tried with 68 through 80, 13 values.
        for (int i = 68; i < 81; i++) {
            buf[1104] = (byte) i;
            if (sha1_32(buf) == -452897351) break;
        }
        for (int i = 10; i < 35; i++) {
            buf[1105] = (byte) i;
            if (sha1_32(buf) == -368339667) break;
        }
        for (int i = 24; i < 33; i++) {
            buf[1106] = (byte) i;
            if (sha1_32(buf) == -2001707184) break;
        }
        for (int i = -127; i < -105; i++) {
            buf[1107] = (byte) i;
            if (sha1_32(buf) == 137857889) break;
        }
        for (int i = -20; i < -15; i++) {
            buf[1108] = (byte) i;
            if (sha1_32(buf) == 1555936768) break;
        }
        for (int i = 104; i < 123; i++) {
            buf[1109] = (byte) i;
            if (sha1_32(buf) == 569321123) break;
        }
        for (int i = -18; i < -4; i++) {
            buf[1110] = (byte) i;
            if (sha1_32(buf) == 461130246) break;
        }
        for (int i = -109; i < -84; i++) {
            buf[1111] = (byte) i;
            if (sha1_32(buf) == -1543333988) break;
        }
        for (int i = -74; i < -71; i++) {
            buf[1112] = (byte) i;
            if (sha1_32(buf) == -425486118) break;
        }
        for (int i = 72; i < 80; i++) {
            buf[1113] = (byte) i;
            if (sha1_32(buf) == 1581430993) break;
        }
        // buf[1114] is tried with 0 through 11, 12 candidates.
        for (int i = 0; i < 12; i++) {
            buf[1114] = (byte) i;
            if (sha1_32(buf) == -233200215) break;
        }
        for (int i = -113; i < -101; i++) {
            buf[1115] = (byte) i;
            if (sha1_32(buf) == 1445877904) break;
        }
        for (int i = 112; i < 126; i++) {
            buf[1116] = (byte) i;
            if (sha1_32(buf) == 1526469238) break;
        }
        for (int i = 18; i < 42; i++) {
            buf[1117] = (byte) i;
            if (sha1_32(buf) == -1575240700) break;
        }
        for (int i = -65; i < -46; i++) {
            buf[1118] = (byte) i;
            if (sha1_32(buf) == -1077269261) break;
        }
        for (int i = 18; i < 40; i++) {
            buf[1119] = (byte) i;
            if (sha1_32(buf) == -764161307) break;
        }
        for (int i = 106; i < 117; i++) {
            buf[1120] = (byte) i;
            if (sha1_32(buf) == 1764900631) break;
        }
        for (int i = 80; i < 91; i++) {
            buf[1121] = (byte) i;
            if (sha1_32(buf) == -1727860758) break;
        }
        for (int i = 32; i < 45; i++) {
            buf[1122] = (byte) i;
            if (sha1_32(buf) == -1411623856) break;
        }
        for (int i = -43; i < -27; i++) {
            buf[1123] = (byte) i;
            if (sha1_32(buf) == -527041138) break;
        }
        for (int i = 110; i < 128; i++) {
            buf[1124] = (byte) i;
            if (sha1_32(buf) == 634737324) break;
        }
        // buf[1125] is tried with -119 through -92, 28 values.
        for (int i = -119; i < -91; i++) {
            buf[1125] = (byte) i;
            if (sha1_32(buf) == -1305360480) break;
        }
        for (int i = -110; i < -97; i++) {
            buf[1126] = (byte) i;
            if (sha1_32(buf) == -287671153) break;
        }
        for (int i = 31; i < 47; i++) {
            buf[1127] = (byte) i;
            if (sha1_32(buf) == -1079471143) break;
        }
        for (int i = -21; i < -9; i++) {
            buf[1128] = (byte) i;
            if (sha1_32(buf) == 860169979) break;
        }
        for (int i = -128; i < -119; i++) {
            buf[1129] = (byte) i;
            if (sha1_32(buf) == 1840236295) break;
        }
        for (int i = -106; i < -86; i++) {
            buf[1130] = (byte) i;
            if (sha1_32(buf) == -307469163) break;
        }
        for (int i = -15; i < 5; i++) {
            buf[1131] = (byte) i;
            if (sha1_32(buf) == 2142137675) break;
        }
        for (int i = -104; i < -84; i++) {
            buf[1132] = (byte) i;
            if (sha1_32(buf) == -1761196506) break;
        }
        for (int i = 68; i < 90; i++) {
            buf[1133] = (byte) i;
            if (sha1_32(buf) == 270414108) break;
        }
        for (int i = -77; i < -59; i++) {
            buf[1134] = (byte) i;
            if (sha1_32(buf) == 1726285761) break;
        }
        // buf[1135] is tried with 120 through 127, eight candidates.
        for (int i = 120; i < 128; i++) {
            buf[1135] = (byte) i;
            if (sha1_32(buf) == -378048859) break;
        }
        for (int i = -57; i < -38; i++) {
            buf[1136] = (byte) i;
            if (sha1_32(buf) == 496348700) break;
        }
        for (int i = -52; i < -39; i++) {
            buf[1137] = (byte) i;
            if (sha1_32(buf) == -1560826747) break;
        }
        for (int i = -30; i < -10; i++) {
            buf[1138] = (byte) i;
            if (sha1_32(buf) == -1639299918) break;
        }
        for (int i = -79; i < -67; i++) {
            buf[1139] = (byte) i;
            if (sha1_32(buf) == -362255083) break;
        }
        for (int i = 8; i < 20; i++) {
            buf[1140] = (byte) i;
            if (sha1_32(buf) == -647782711) break;
        }
        // buf[1141] is tried with 117 through 121, five values. Only three slots after this one
        // are still zero.
        for (int i = 117; i < 122; i++) {
            buf[1141] = (byte) i;
            if (sha1_32(buf) == 1028984305) break;
        }
        // buf[1142] is tried with -128 through -120, nine candidates.
        for (int i = -128; i < -119; i++) {
            buf[1142] = (byte) i;
            if (sha1_32(buf) == -1284612777) break;
        }
        // buf[1143] is tried with 106 through 114, nine values. After this loop only index 1144 is
        // still at its initial zero.
        for (int i = 106; i < 115; i++) {
            buf[1143] = (byte) i;
            if (sha1_32(buf) == 1033381884) break;
        }
        // buf[1144] is the last slot and is tried with 43 through 59, 17 candidates. This is the
        // only check in which no later slot remains zero, so its constant covers the complete
        // array.
        for (int i = 43; i < 60; i++) {
            buf[1144] = (byte) i;
            if (sha1_32(buf) == -180037304) break;
        }
        // Every index from 0 to 1144 has been written by exactly one loop, so the returned array
        // holds each loop's match, or its range's last value where no candidate matched. The
        // method does not report whether all checks succeeded.
        return buf;
    }
}
