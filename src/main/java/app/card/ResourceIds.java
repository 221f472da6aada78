/*
 * Holds fixed integer data in one final class: 292 int constants whose values lie between 0 and
 * 64, then 130 int arrays of hex literals. Nothing in the class reads or changes these fields, so
 * all of their effect depends on the code that uses them. The int fields are compile-time
 * constants. The arrays are created together when the class is first initialized. Every array with
 * two or more entries is in strictly ascending order, and many values recur across arrays at
 * different positions.
 */
package app.card;

/**
 * The class is final and has only static members, so callers name each field through the class, as
 * in ResourceIds.RES_1, and no instance state exists to share or reset.
 */
public final class ResourceIds {
        /**
         * Each int field with a literal initializer is a constant variable, so javac copies its
         * value into every class that reads it. A changed value reaches those classes only after
         * they are recompiled as well. Reading such a field also does not trigger initialization
         * of this class.
         */
        public static final int RES_1 = 12;
        /**
         * Values are not unique. RES_2 and RES_20 both hold 2, so code cannot tell the two fields
         * apart by value. Both also cannot be case labels in one switch, because javac rejects the
         * duplicate label.
         */
        public static final int RES_2 = 2;
        public static final int RES_3 = 7;
        /**
         * RES_4 holds 9, and so does RES_15 further down. Any map or switch keyed by these values
         * treats the two fields as one key.
         */
        public static final int RES_4 = 9;
        public static final int RES_5 = 18;
        public static final int RES_6 = 13;
        public static final int RES_7 = 3;
        /**
         * RES_8 is the first field holding 0. RES_21 and RES_26 hold 0 as well, so a lookup by the
         * value 0 cannot say which of them was meant.
         */
        public static final int RES_8 = 0;
        public static final int RES_9 = 8;
        public static final int RES_10 = 10;
        public static final int RES_11 = 19;
        public static final int RES_12 = 14;
        public static final int RES_13 = 4;
        public static final int RES_14 = 1;
        /**
         * RES_15 repeats the 9 of RES_4. If one of the two changes, the other keeps its old value,
         * because nothing ties them together.
         */
        public static final int RES_15 = 9;
        public static final int RES_16 = 11;
        public static final int RES_17 = 20;
        public static final int RES_18 = 15;
        public static final int RES_19 = 5;
        /**
         * RES_20 repeats the 2 of RES_2. Code that compares against either field matches both.
         */
        public static final int RES_20 = 2;
        public static final int RES_21 = 0;
        public static final int RES_22 = 12;
        public static final int RES_23 = 21;
        public static final int RES_24 = 16;
        public static final int RES_25 = 6;
        /**
         * RES_26 is a third field holding 0, after RES_8 and RES_21.
         */
        public static final int RES_26 = 0;
        public static final int RES_27 = 13;
        public static final int RES_28 = 22;
        public static final int RES_29 = 1;
        public static final int RES_30 = 14;
        public static final int RES_31 = 23;
        public static final int RES_32 = 2;
        public static final int RES_33 = 15;
        public static final int RES_34 = 24;
        public static final int RES_35 = 0;
        public static final int RES_36 = 3;
        public static final int RES_37 = 16;
        public static final int RES_38 = 25;
        public static final int RES_39 = 0;
        public static final int RES_40 = 1;
        public static final int RES_41 = 4;
        public static final int RES_42 = 17;
        public static final int RES_43 = 26;
        public static final int RES_44 = 1;
        public static final int RES_45 = 5;
        public static final int RES_46 = 0;
        public static final int RES_47 = 18;
        public static final int RES_48 = 27;
        public static final int RES_49 = 2;
        public static final int RES_50 = 0;
        public static final int RES_51 = 6;
        public static final int RES_52 = 19;
        public static final int RES_53 = 28;
        public static final int RES_54 = 3;
        public static final int RES_55 = 1;
        public static final int RES_56 = 7;
        public static final int RES_57 = 20;
        public static final int RES_58 = 29;
        public static final int RES_59 = 4;
        public static final int RES_60 = 2;
        public static final int RES_61 = 8;
        public static final int RES_62 = 0;
        public static final int RES_63 = 21;
        public static final int RES_64 = 30;
        public static final int RES_65 = 5;
        public static final int RES_66 = 9;
        public static final int RES_67 = 1;
        public static final int RES_68 = 22;
        public static final int RES_69 = 31;
        public static final int RES_70 = 6;
        public static final int RES_71 = 2;
        public static final int RES_72 = 23;
        public static final int RES_73 = 32;
        public static final int RES_74 = 7;
        public static final int RES_75 = 3;
        public static final int RES_76 = 24;
        public static final int RES_77 = 33;
        public static final int RES_78 = 8;
        public static final int RES_79 = 0;
        public static final int RES_80 = 4;
        public static final int RES_81 = 25;
        public static final int RES_82 = 34;
        public static final int RES_83 = 9;
        public static final int RES_84 = 1;
        public static final int RES_85 = 5;
        public static final int RES_86 = 35;
        public static final int RES_87 = 10;
        public static final int RES_88 = 6;
        public static final int RES_89 = 0;
        public static final int RES_90 = 36;
        public static final int RES_91 = 11;
        public static final int RES_92 = 0;
        public static final int RES_93 = 7;
        public static final int RES_94 = 1;
        public static final int RES_95 = 37;
        public static final int RES_96 = 12;
        public static final int RES_97 = 1;
        public static final int RES_98 = 8;
        public static final int RES_99 = 2;
        /**
         * RES_100 holds 38. RES_105 then holds 39, and RES_109 holds 40. Values are not ordered by
         * field number: RES_101 drops back to 13.
         */
        public static final int RES_100 = 38;
        public static final int RES_101 = 13;
        public static final int RES_102 = 0;
        public static final int RES_103 = 9;
        public static final int RES_104 = 3;
        public static final int RES_105 = 39;
        public static final int RES_106 = 14;
        public static final int RES_107 = 0;
        public static final int RES_108 = 4;
        public static final int RES_109 = 40;
        public static final int RES_110 = 15;
        public static final int RES_111 = 0;
        public static final int RES_112 = 1;
        public static final int RES_113 = 5;
        public static final int RES_114 = 41;
        public static final int RES_115 = 16;
        public static final int RES_116 = 1;
        public static final int RES_117 = 6;
        public static final int RES_118 = 42;
        public static final int RES_119 = 17;
        public static final int RES_120 = 2;
        public static final int RES_121 = 0;
        public static final int RES_122 = 7;
        public static final int RES_123 = 43;
        public static final int RES_124 = 18;
        public static final int RES_125 = 3;
        public static final int RES_126 = 1;
        public static final int RES_127 = 0;
        public static final int RES_128 = 8;
        public static final int RES_129 = 44;
        public static final int RES_130 = 19;
        public static final int RES_131 = 0;
        public static final int RES_132 = 4;
        public static final int RES_133 = 2;
        public static final int RES_134 = 1;
        public static final int RES_135 = 9;
        public static final int RES_136 = 45;
        public static final int RES_137 = 20;
        public static final int RES_138 = 1;
        public static final int RES_139 = 5;
        public static final int RES_140 = 2;
        public static final int RES_141 = 10;
        public static final int RES_142 = 46;
        public static final int RES_143 = 21;
        public static final int RES_144 = 6;
        public static final int RES_145 = 0;
        public static final int RES_146 = 3;
        public static final int RES_147 = 12;
        public static final int RES_148 = 47;
        public static final int RES_149 = 0;
        public static final int RES_150 = 22;
        public static final int RES_151 = 0;
        public static final int RES_152 = 7;
        public static final int RES_153 = 1;
        public static final int RES_154 = 4;
        public static final int RES_155 = 14;
        public static final int RES_156 = 48;
        public static final int RES_157 = 1;
        public static final int RES_158 = 23;
        public static final int RES_159 = 1;
        public static final int RES_160 = 8;
        public static final int RES_161 = 2;
        public static final int RES_162 = 5;
        public static final int RES_163 = 49;
        public static final int RES_164 = 2;
        public static final int RES_165 = 24;
        public static final int RES_166 = 2;
        public static final int RES_167 = 9;
        public static final int RES_168 = 6;
        public static final int RES_169 = 0;
        public static final int RES_170 = 50;
        public static final int RES_171 = 3;
        public static final int RES_172 = 25;
        public static final int RES_173 = 3;
        public static final int RES_174 = 10;
        public static final int RES_175 = 7;
        public static final int RES_176 = 51;
        public static final int RES_177 = 4;
        public static final int RES_178 = 26;
        public static final int RES_179 = 4;
        public static final int RES_180 = 11;
        public static final int RES_181 = 0;
        public static final int RES_182 = 0;
        /**
         * RES_183 holds 52. The larger values in this block climb in steps at intervals of several
         * fields, with small values between them.
         */
        public static final int RES_183 = 52;
        public static final int RES_184 = 5;
        public static final int RES_185 = 27;
        public static final int RES_186 = 5;
        public static final int RES_187 = 12;
        public static final int RES_188 = 1;
        public static final int RES_189 = 1;
        public static final int RES_190 = 53;
        public static final int RES_191 = 6;
        public static final int RES_192 = 28;
        public static final int RES_193 = 6;
        public static final int RES_194 = 13;
        public static final int RES_195 = 2;
        public static final int RES_196 = 2;
        public static final int RES_197 = 54;
        public static final int RES_198 = 0;
        public static final int RES_199 = 29;
        public static final int RES_200 = 7;
        public static final int RES_201 = 14;
        public static final int RES_202 = 3;
        public static final int RES_203 = 57;
        public static final int RES_204 = 1;
        public static final int RES_205 = 30;
        public static final int RES_206 = 8;
        public static final int RES_207 = 15;
        public static final int RES_208 = 4;
        public static final int RES_209 = 58;
        public static final int RES_210 = 2;
        public static final int RES_211 = 31;
        public static final int RES_212 = 9;
        public static final int RES_213 = 16;
        public static final int RES_214 = 5;
        public static final int RES_215 = 59;
        public static final int RES_216 = 3;
        public static final int RES_217 = 32;
        public static final int RES_218 = 10;
        public static final int RES_219 = 19;
        public static final int RES_220 = 6;
        public static final int RES_221 = 60;
        public static final int RES_222 = 0;
        public static final int RES_223 = 4;
        public static final int RES_224 = 33;
        public static final int RES_225 = 11;
        public static final int RES_226 = 20;
        public static final int RES_227 = 7;
        public static final int RES_228 = 61;
        public static final int RES_229 = 1;
        public static final int RES_230 = 5;
        public static final int RES_231 = 34;
        public static final int RES_232 = 12;
        public static final int RES_233 = 8;
        public static final int RES_234 = 62;
        public static final int RES_235 = 2;
        public static final int RES_236 = 6;
        public static final int RES_237 = 35;
        public static final int RES_238 = 15;
        public static final int RES_239 = 0;
        public static final int RES_240 = 0;
        public static final int RES_241 = 9;
        public static final int RES_242 = 63;
        public static final int RES_243 = 3;
        public static final int RES_244 = 7;
        public static final int RES_245 = 36;
        public static final int RES_246 = 16;
        public static final int RES_247 = 1;
        public static final int RES_248 = 1;
        public static final int RES_249 = 10;
        /**
         * RES_250 holds 64, the largest value among the int constants. The smallest is 0, and no
         * constant is negative.
         */
        public static final int RES_250 = 64;
        public static final int RES_251 = 4;
        public static final int RES_252 = 37;
        public static final int RES_253 = 2;
        public static final int RES_254 = 2;
        public static final int RES_255 = 11;
        public static final int RES_256 = 5;
        public static final int RES_257 = 39;
        public static final int RES_258 = 0;
        public static final int RES_259 = 3;
        public static final int RES_260 = 12;
        public static final int RES_261 = 0;
        public static final int RES_262 = 6;
        public static final int RES_263 = 0;
        public static final int RES_264 = 40;
        public static final int RES_265 = 1;
        public static final int RES_266 = 4;
        public static final int RES_267 = 13;
        public static final int RES_268 = 1;
        public static final int RES_269 = 7;
        public static final int RES_270 = 1;
        public static final int RES_271 = 41;
        public static final int RES_272 = 0;
        public static final int RES_273 = 2;
        public static final int RES_274 = 5;
        public static final int RES_275 = 14;
        public static final int RES_276 = 2;
        public static final int RES_277 = 8;
        public static final int RES_278 = 1;
        public static final int RES_279 = 3;
        public static final int RES_280 = 6;
        public static final int RES_281 = 15;
        public static final int RES_282 = 9;
        public static final int RES_283 = 0;
        public static final int RES_284 = 4;
        public static final int RES_285 = 7;
        public static final int RES_286 = 16;
        public static final int RES_287 = 10;
        public static final int RES_288 = 1;
        public static final int RES_289 = 6;
        public static final int RES_290 = 8;
        public static final int RES_291 = 17;
        /**
         * RES_292 is the last of the 292 int constants. The array fields follow and, unlike these,
         * are not constant variables.
         */
        public static final int RES_292 = 11;

        /**
         * RES_ARRAY_1 has 29 entries, so valid indexes run from 0 to 28, and index 29 throws
         * ArrayIndexOutOfBoundsException. Because the entries ascend,
         * Arrays.binarySearch(RES_ARRAY_1, 0x7f0301c1) returns 13, and a value that is absent
         * gives a negative result. Each array field is assigned in the static initializer in
         * declaration order, the first time the class is initialized. The field is final, which
         * fixes the reference only. Every reader shares this one array, so a write through any
         * reference is seen by all of them.
         */
        public static final int[] RES_ARRAY_1 = new int[] {
                0x7f03004e, 0x7f030055, 0x7f030056, 0x7f030102, 0x7f030103, 0x7f030104, 0x7f030105, 0x7f030106,
                0x7f030107, 0x7f03013c, 0x7f03014f, 0x7f030150, 0x7f030168, 0x7f0301c1, 0x7f0301c8, 0x7f0301ce,
                0x7f0301cf, 0x7f0301db, 0x7f0301ef, 0x7f030204, 0x7f030282, 0x7f0302eb, 0x7f03031c, 0x7f030324,
                0x7f030325, 0x7f0303c5, 0x7f0303c9, 0x7f030435, 0x7f030441
        };
        /**
         * RES_ARRAY_2 has one entry, so only index 0 is valid. The same value also sits at index 0
         * of RES_ARRAY_40 and of RES_ARRAY_62.
         */
        public static final int[] RES_ARRAY_2 = new int[] { 0x010100b3 };
        /**
         * RES_ARRAY_3 has one entry. That value sits at index 0 in RES_ARRAY_25 but at index 11 in
         * RES_ARRAY_35, so a position in one array says nothing about another.
         */
        public static final int[] RES_ARRAY_3 = new int[] { 0x0101013f };
        /**
         * RES_ARRAY_4 has length 0. Any index throws ArrayIndexOutOfBoundsException, a loop over
         * it runs zero times, and Arrays.binarySearch on it returns -1 for any key, since the
         * insertion point is 0.
         */
        public static final int[] RES_ARRAY_4 = new int[] {  };
        /**
         * RES_ARRAY_5 has 6 entries, and five of them also appear in RES_ARRAY_1 at other
         * positions. For example, 0x7f0301c1 is at index 3 here and at index 13 there, so an index
         * found in one array must not be used on the other.
         */
        public static final int[] RES_ARRAY_5 = new int[] { 0x7f03004e, 0x7f030055, 0x7f0300d8, 0x7f0301c1, 0x7f0303c9, 0x7f030441 };
        public static final int[] RES_ARRAY_6 = new int[] { 0x7f03017d, 0x7f0301f8 };
        /**
         * RES_ARRAY_7 has 8 entries: one 0x0101-prefixed value, then seven 0x7f03-prefixed ones.
         * Every literal in this class starts with 0x01 or 0x7f, so all are positive ints and
         * signed order matches hex order. This is why, in each array that mixes both prefixes, the
         * 0x0101 values come first.
         */
        public static final int[] RES_ARRAY_7 = new int[] { 0x010100f2, 0x7f030088, 0x7f030089, 0x7f030277, 0x7f030278, 0x7f0302e7, 0x7f03038e, 0x7f030390 };
        /**
         * RES_ARRAY_8 has the same six entries, in the same order, as RES_ARRAY_111, but the two
         * are separate objects. == between them is false, Arrays.equals is true, and a write to
         * one leaves the other unchanged.
         */
        public static final int[] RES_ARRAY_8 = new int[] { 0x0101011c, 0x01010194, 0x01010195, 0x01010196, 0x0101030c, 0x0101030d };
        /**
         * RES_ARRAY_9 has 2 entries. RES_ARRAY_112 holds only its second value, which there sits
         * at index 0 rather than 1.
         */
        public static final int[] RES_ARRAY_9 = new int[] { 0x010100d0, 0x01010199 };
        public static final int[] RES_ARRAY_10 = new int[] { 0x01010199, 0x01010449, 0x0101044a, 0x0101044b };
        /**
         * RES_ARRAY_11 has 8 entries, three 0x0101-prefixed ones first. The value 0x7f030168 at
         * index 3 here sits at index 12 in RES_ARRAY_1 and at index 1 in RES_ARRAY_21.
         */
        public static final int[] RES_ARRAY_11 = new int[] { 0x010100d4, 0x0101048f, 0x01010540, 0x7f030168, 0x7f03017e, 0x7f030264, 0x7f030265, 0x7f0303bd };
        /**
         * RES_ARRAY_12 has 4 entries, and its run skips 0x7f0303b9. Entries are therefore not the
         * first value plus the index: index 2 holds 0x7f0303ba.
         */
        public static final int[] RES_ARRAY_12 = new int[] { 0x7f0303b7, 0x7f0303b8, 0x7f0303ba, 0x7f0303bb };
        public static final int[] RES_ARRAY_13 = new int[] { 0x7f030261, 0x7f030262 };
        public static final int[] RES_ARRAY_14 = new int[] { 0x01010119, 0x7f0303ae, 0x7f030433, 0x7f030434 };
        public static final int[] RES_ARRAY_15 = new int[] { 0x01010142, 0x7f03042f, 0x7f030430, 0x7f030431 };
        /**
         * RES_ARRAY_16 has 7 entries, all with the 0x0101 prefix, unlike most arrays here, which
         * end in 0x7f03 values.
         */
        public static final int[] RES_ARRAY_16 = new int[] { 0x01010034, 0x0101016d, 0x0101016e, 0x0101016f, 0x01010170, 0x01010392, 0x01010393 };
        /**
         * RES_ARRAY_17 has 22 entries, indexes 0 to 21. Its value 0x7f0301ac is at index 16 here
         * but at index 12 in RES_ARRAY_118, which shares its last four values.
         */
        public static final int[] RES_ARRAY_17 = new int[] {
                0x01010034, 0x7f030048, 0x7f030049, 0x7f03004a, 0x7f03004b, 0x7f03004c, 0x7f030158, 0x7f030159, 0x7f03015a,
                0x7f03015b, 0x7f03015d, 0x7f03015e, 0x7f03015f, 0x7f030160, 0x7f03016b, 0x7f030196, 0x7f0301ac, 0x7f0301b5,
                0x7f03021b, 0x7f030270, 0x7f0303f1, 0x7f030415
        };
        /**
         * RES_ARRAY_18 has 127 entries, the most of any array in the class. Indexes 0 and 1 hold
         * the two 0x0101-prefixed values, and 2 to 126 hold the rest. A binary search over it
         * needs at most 7 probes, since 127 is below 2 to the 7th.
         */
        public static final int[] RES_ARRAY_18 = new int[] {
                0x01010057, 0x010100ae, 0x7f030006, 0x7f030007, 0x7f030008, 0x7f030009, 0x7f03000a, 0x7f03000b, 0x7f03000c,
                0x7f03000d, 0x7f03000e, 0x7f03000f, 0x7f030010, 0x7f030011, 0x7f030012, 0x7f030014, 0x7f030015, 0x7f030016,
                0x7f030017, 0x7f030018, 0x7f030019, 0x7f03001a, 0x7f03001b, 0x7f03001c, 0x7f03001d, 0x7f03001e, 0x7f03001f,
                0x7f030020, 0x7f030021, 0x7f030022, 0x7f030023, 0x7f030024, 0x7f030025, 0x7f030026, 0x7f03002a, 0x7f03002e,
                0x7f03002f, 0x7f030030, 0x7f030031, 0x7f030047, 0x7f030070, 0x7f030081, 0x7f030082, 0x7f030083, 0x7f030084,
                0x7f030085, 0x7f03008b, 0x7f03008c, 0x7f0300a5, 0x7f0300ae, 0x7f0300e0, 0x7f0300e1, 0x7f0300e2, 0x7f0300e3,
                0x7f0300e4, 0x7f0300e5, 0x7f0300e6, 0x7f0300ee, 0x7f0300ef, 0x7f0300f7, 0x7f030111, 0x7f03014a, 0x7f03014b,
                0x7f03014c, 0x7f030151, 0x7f030153, 0x7f030162, 0x7f030163, 0x7f030165, 0x7f030166, 0x7f030167, 0x7f0301ce,
                0x7f0301e9, 0x7f030273, 0x7f030274, 0x7f030275, 0x7f030276, 0x7f030279, 0x7f03027a, 0x7f03027b, 0x7f03027c,
                0x7f03027d, 0x7f03027e, 0x7f03027f, 0x7f030280, 0x7f030281, 0x7f030305, 0x7f030306, 0x7f030307, 0x7f03031b,
                0x7f03031d, 0x7f03033e, 0x7f030341, 0x7f030342, 0x7f030343, 0x7f030375, 0x7f030377, 0x7f030378, 0x7f030379,
                0x7f0303a6, 0x7f0303a7, 0x7f0303d0, 0x7f0303fc, 0x7f0303fe, 0x7f0303ff, 0x7f030400, 0x7f030402, 0x7f030403,
                0x7f030404, 0x7f030405, 0x7f03040e, 0x7f030410, 0x7f030443, 0x7f030444, 0x7f030445, 0x7f030446, 0x7f030464,
                0x7f030472, 0x7f030473, 0x7f030474, 0x7f030475, 0x7f030476, 0x7f030477, 0x7f030478, 0x7f030479, 0x7f03047a,
                0x7f03047b
        };
        public static final int[] RES_ARRAY_19 = new int[] {
                0x7f03004f, 0x7f030059, 0x7f03005b, 0x7f0301d0, 0x7f0302b5, 0x7f0302f1, 0x7f030463
        };
        /**
         * RES_ARRAY_20 has 9 entries: one 0x0101-prefixed value at index 0, then eight in
         * ascending order.
         */
        public static final int[] RES_ARRAY_20 = new int[] {
                0x01010139, 0x7f0301c6, 0x7f0301f0, 0x7f0302c0, 0x7f030384, 0x7f030387, 0x7f03044d, 0x7f030450, 0x7f030452
        };
        /**
         * RES_ARRAY_21 has 11 entries. Its last three, at indexes 8 to 10, equal the first three
         * of RES_ARRAY_54, which adds 0x7f030304 as its fourth.
         */
        public static final int[] RES_ARRAY_21 = new int[] {
                0x7f030057, 0x7f030168, 0x7f03018a, 0x7f03018b, 0x7f03018c, 0x7f03018d, 0x7f03018e, 0x7f0301c9,
                0x7f0302fe, 0x7f030300, 0x7f030301
        };
        public static final int[] RES_ARRAY_22 = new int[] { 0x7f0301ff };
        /**
         * RES_ARRAY_23 has 18 entries. All four values of RES_ARRAY_54 sit here at indexes 12 to
         * 15, and its last two equal the two entries of RES_ARRAY_75.
         */
        public static final int[] RES_ARRAY_23 = new int[] {
                0x0101011f, 0x01010440, 0x7f030057, 0x7f030062, 0x7f030063, 0x7f030064, 0x7f030065, 0x7f030066, 0x7f030068,
                0x7f030069, 0x7f03006a, 0x7f0301bb, 0x7f0302fe, 0x7f030300, 0x7f030301, 0x7f030304, 0x7f03037d, 0x7f030380
        };
        public static final int[] RES_ARRAY_24 = new int[] { 0x7f030034 };
        /**
         * RES_ARRAY_25 has 13 entries. The two 0x0101-prefixed values at indexes 0 and 1 are
         * followed by eleven ascending 0x7f03 values.
         */
        public static final int[] RES_ARRAY_25 = new int[] {
                0x0101013f, 0x01010140, 0x7f03008f, 0x7f030090, 0x7f030091, 0x7f030093, 0x7f030094, 0x7f030095, 0x7f030108,
                0x7f030109, 0x7f03010b, 0x7f03010c, 0x7f03010e
        };
        /**
         * RES_ARRAY_26 has 42 entries. The seven 0x0101-prefixed values fill indexes 0 to 6, so
         * the first 0x7f03 value, 0x7f0300a8, is at index 7, and the last valid index is 41.
         */
        public static final int[] RES_ARRAY_26 = new int[] {
                0x01010034, 0x01010095, 0x01010098, 0x010100ab, 0x0101011f, 0x0101014f, 0x010101e5, 0x7f0300a8, 0x7f0300a9, 0x7f0300ac,
                0x7f0300ad, 0x7f0300af, 0x7f0300b0, 0x7f0300b1, 0x7f0300b3, 0x7f0300b4, 0x7f0300b5, 0x7f0300b6, 0x7f0300b7,
                0x7f0300b8, 0x7f0300b9, 0x7f0300be, 0x7f0300bf, 0x7f0300c0, 0x7f0300c2, 0x7f0300d1, 0x7f0300d2, 0x7f0300d3,
                0x7f0300d4, 0x7f0300d5, 0x7f0300d6, 0x7f0300d7, 0x7f030175, 0x7f0301c7, 0x7f0301dd, 0x7f0301e1, 0x7f03034e,
                0x7f03037d, 0x7f030380, 0x7f03038a, 0x7f030411, 0x7f03041a
        };
        public static final int[] RES_ARRAY_27 = new int[] { 0x7f0300a7, 0x7f0300ba, 0x7f0300bb, 0x7f0300bc, 0x7f03037a, 0x7f030391, 0x7f030392 };
        public static final int[] RES_ARRAY_28 = new int[] { 0x7f0301f1, 0x7f0301f3, 0x7f0301f4 };
        public static final int[] RES_ARRAY_29 = new int[] { 0x7f0300cd, 0x7f0300d0 };
        public static final int[] RES_ARRAY_30 = new int[] { 0x7f0300ce, 0x7f0302ad, 0x7f03037b };
        /**
         * RES_ARRAY_31 has 20 entries, indexes 0 to 19, all with the 0x7f03 prefix.
         */
        public static final int[] RES_ARRAY_31 = new int[] {
                0x7f0300dc, 0x7f0300dd, 0x7f03010f, 0x7f030180, 0x7f030181, 0x7f030182, 0x7f030183, 0x7f030184, 0x7f030185,
                0x7f030186, 0x7f030189, 0x7f0301b7, 0x7f0302b8, 0x7f030370, 0x7f030372, 0x7f0303be, 0x7f030435, 0x7f030437,
                0x7f030438, 0x7f030442
        };
        public static final int[] RES_ARRAY_32 = new int[] { 0x7f030223, 0x7f030224 };
        /**
         * RES_ARRAY_33 has 5 entries, three 0x0101-prefixed ones at indexes 0 to 2.
         */
        public static final int[] RES_ARRAY_33 = new int[] { 0x010101a5, 0x0101031f, 0x01010647, 0x7f030035, 0x7f030217 };
        public static final int[] RES_ARRAY_34 = new int[] { 0x01010107, 0x7f030086, 0x7f03008d, 0x7f03008e };
        /**
         * RES_ARRAY_35 has 123 entries, 27 with the 0x0101 prefix at indexes 0 to 26. It overlaps
         * RES_ARRAY_38 heavily but is not equal to it. For example, index 27 here is 0x7f03003a,
         * while index 27 in RES_ARRAY_38 is 0x010103fa, because that array has 29 values with the
         * 0x0101 prefix. It also contains 0x7f030237, which RES_ARRAY_38 lacks.
         */
        public static final int[] RES_ARRAY_35 = new int[] {
                0x010100c4, 0x010100d0, 0x010100dc, 0x010100f4, 0x010100f5, 0x010100f7, 0x010100f8, 0x010100f9,
                0x010100fa, 0x0101011f, 0x01010120, 0x0101013f, 0x01010140, 0x0101031f, 0x01010320, 0x01010321,
                0x01010322, 0x01010323, 0x01010324, 0x01010325, 0x01010326, 0x01010327, 0x01010328, 0x010103b5,
                0x010103b6, 0x010103fa, 0x01010440, 0x7f03003a, 0x7f03003b, 0x7f03005d, 0x7f03005e, 0x7f03005f,
                0x7f0300a1, 0x7f0300fd, 0x7f0300fe, 0x7f030157, 0x7f030198, 0x7f030199, 0x7f03019a, 0x7f03019b,
                0x7f03019c, 0x7f03019d, 0x7f03019e, 0x7f03019f, 0x7f0301a0, 0x7f0301a1, 0x7f0301a2, 0x7f0301a3,
                0x7f0301a4, 0x7f0301a6, 0x7f0301a7, 0x7f0301a8, 0x7f0301a9, 0x7f0301aa, 0x7f030225, 0x7f030226,
                0x7f030227, 0x7f030228, 0x7f030229, 0x7f03022a, 0x7f03022b, 0x7f03022c, 0x7f03022d, 0x7f03022e,
                0x7f03022f, 0x7f030230, 0x7f030231, 0x7f030232, 0x7f030233, 0x7f030234, 0x7f030235, 0x7f030236,
                0x7f030237, 0x7f030238, 0x7f030239, 0x7f03023a, 0x7f03023b, 0x7f03023c, 0x7f03023d, 0x7f03023e,
                0x7f03023f, 0x7f030240, 0x7f030241, 0x7f030242, 0x7f030243, 0x7f030244, 0x7f030245, 0x7f030246,
                0x7f030247, 0x7f030248, 0x7f030249, 0x7f03024a, 0x7f03024b, 0x7f03024c, 0x7f03024d, 0x7f03024e,
                0x7f03024f, 0x7f030250, 0x7f030251, 0x7f030252, 0x7f030254, 0x7f030255, 0x7f030256, 0x7f030257,
                0x7f030258, 0x7f030259, 0x7f03025a, 0x7f03025b, 0x7f03025c, 0x7f03025f, 0x7f030263, 0x7f0302e1,
                0x7f0302e2, 0x7f03030d, 0x7f030314, 0x7f030319, 0x7f030338, 0x7f030339, 0x7f03033a, 0x7f030455,
                0x7f030457, 0x7f030459, 0x7f030469
        };
        /**
         * RES_ARRAY_36 has 114 entries: 25 with the 0x0101 prefix at indexes 0 to 24, then 89 more
         * up to index 113.
         */
        public static final int[] RES_ARRAY_36 = new int[] {
                0x010100c4, 0x010100d5, 0x010100d6, 0x010100d7, 0x010100d8, 0x010100d9, 0x010100dc, 0x010100f4, 0x010100f5, 0x010100f6,
                0x010100f7, 0x010100f8, 0x010100f9, 0x010100fa, 0x0101011f, 0x01010120, 0x0101013f, 0x01010140, 0x010103b3, 0x010103b4,
                0x010103b5, 0x010103b6, 0x01010440, 0x0101053b, 0x0101053c, 0x7f03005d, 0x7f03005e, 0x7f03005f, 0x7f0300a1, 0x7f0300c6,
                0x7f0300c7, 0x7f0300c8, 0x7f0300c9, 0x7f0300ca, 0x7f0300fa, 0x7f0300fd, 0x7f0300fe, 0x7f030198, 0x7f030199,
                0x7f03019a, 0x7f03019b, 0x7f03019c, 0x7f03019d, 0x7f03019e, 0x7f03019f, 0x7f0301a0, 0x7f0301a1, 0x7f0301a2,
                0x7f0301a3, 0x7f0301a4, 0x7f0301a6, 0x7f0301a7, 0x7f0301a8, 0x7f0301a9, 0x7f0301aa, 0x7f03021d, 0x7f030225,
                0x7f030226, 0x7f030227, 0x7f030228, 0x7f030229, 0x7f03022a, 0x7f03022b, 0x7f03022c, 0x7f03022d, 0x7f03022e,
                0x7f03022f, 0x7f030230, 0x7f030231, 0x7f030232, 0x7f030233, 0x7f030234, 0x7f030235, 0x7f030236, 0x7f030237,
                0x7f030238, 0x7f030239, 0x7f03023a, 0x7f03023b, 0x7f03023c, 0x7f03023d, 0x7f03023e, 0x7f03023f, 0x7f030240,
                0x7f030241, 0x7f030242, 0x7f030243, 0x7f030244, 0x7f030245, 0x7f030246, 0x7f030247, 0x7f030248, 0x7f030249,
                0x7f03024a, 0x7f03024b, 0x7f03024c, 0x7f03024d, 0x7f03024e, 0x7f03024f, 0x7f030250, 0x7f030251, 0x7f030252,
                0x7f030254, 0x7f030255, 0x7f030256, 0x7f030257, 0x7f030258, 0x7f030259, 0x7f03025a, 0x7f03025b, 0x7f03025c,
                0x7f03025f, 0x7f030260, 0x7f030263
        };
        public static final int[] RES_ARRAY_37 = new int[] { 0x7f030100, 0x7f030318 };
        /**
         * RES_ARRAY_38 has 121 entries: 29 with the 0x0101 prefix at indexes 0 to 28, then 92
         * more. Its 0x7f03 run skips 0x7f030237 and 0x7f03024e, so its positions drift away from
         * those in RES_ARRAY_35.
         */
        public static final int[] RES_ARRAY_38 = new int[] {
                0x010100c4, 0x010100d0, 0x010100dc, 0x010100f4, 0x010100f5, 0x010100f7, 0x010100f8, 0x010100f9, 0x010100fa, 0x0101011f,
                0x01010120, 0x0101013f, 0x01010140, 0x010101b5, 0x010101b6, 0x0101031f, 0x01010320, 0x01010321, 0x01010322, 0x01010323,
                0x01010324, 0x01010325, 0x01010326, 0x01010327, 0x01010328, 0x010103b5, 0x010103b6, 0x010103fa, 0x01010440,
                0x7f03003a, 0x7f03003b, 0x7f03005d, 0x7f03005e, 0x7f03005f, 0x7f0300a1, 0x7f0300f9, 0x7f0300fd, 0x7f0300fe,
                0x7f030149, 0x7f030157, 0x7f030198, 0x7f030199, 0x7f03019a, 0x7f03019b, 0x7f03019c, 0x7f03019d, 0x7f03019e,
                0x7f03019f, 0x7f0301a0, 0x7f0301a1, 0x7f0301a2, 0x7f0301a3, 0x7f0301a4, 0x7f0301a6, 0x7f0301a7, 0x7f0301a8,
                0x7f0301a9, 0x7f0301aa, 0x7f030225, 0x7f030226, 0x7f030227, 0x7f030228, 0x7f030229, 0x7f03022a, 0x7f03022b,
                0x7f03022c, 0x7f03022d, 0x7f03022e, 0x7f03022f, 0x7f030230, 0x7f030231, 0x7f030232, 0x7f030233, 0x7f030234,
                0x7f030235, 0x7f030236, 0x7f030238, 0x7f030239, 0x7f03023a, 0x7f03023b, 0x7f03023c, 0x7f03023d, 0x7f03023e,
                0x7f03023f, 0x7f030240, 0x7f030241, 0x7f030242, 0x7f030243, 0x7f030244, 0x7f030245, 0x7f030246, 0x7f030247,
                0x7f030248, 0x7f030249, 0x7f03024a, 0x7f03024b, 0x7f03024c, 0x7f03024d, 0x7f03024f, 0x7f030250, 0x7f030251,
                0x7f030252, 0x7f030254, 0x7f030255, 0x7f030256, 0x7f030257, 0x7f030258, 0x7f030259, 0x7f03025a, 0x7f03025b,
                0x7f03025c, 0x7f03025f, 0x7f030263, 0x7f0302e1, 0x7f0302e2, 0x7f03030d, 0x7f030314, 0x7f030319, 0x7f03033a,
                0x7f030457, 0x7f030459
        };
        public static final int[] RES_ARRAY_39 = new int[] { 0x7f030216, 0x7f0303bc };
        /**
         * RES_ARRAY_40 has 7 entries. Its first value is the single entry of RES_ARRAY_2.
         */
        public static final int[] RES_ARRAY_40 = new int[] { 0x010100b3, 0x7f030220, 0x7f030221, 0x7f030222, 0x7f030253, 0x7f03025d, 0x7f03025e };
        /**
         * RES_ARRAY_41 has 11 entries. It skips 0x7f03013c inside its run, so index 7 holds
         * 0x7f03013d.
         */
        public static final int[] RES_ARRAY_41 = new int[] { 0x7f030045, 0x7f030136, 0x7f030137, 0x7f030138, 0x7f030139, 0x7f03013a, 0x7f03013b, 0x7f03013d, 0x7f03013e, 0x7f03013f, 0x7f0302be };
        public static final int[] RES_ARRAY_42 = new int[] { 0x7f030042, 0x7f030043, 0x7f03005c, 0x7f0300df, 0x7f03015c, 0x7f0301ba, 0x7f0303a5, 0x7f030423 };
        public static final int[] RES_ARRAY_43 = new int[] { 0x7f0300db, 0x7f030168, 0x7f030187, 0x7f0301c7, 0x7f03038a, 0x7f03038f };
        /**
         * RES_ARRAY_44 has 2 entries. RES_ARRAY_46 holds only the first of them.
         */
        public static final int[] RES_ARRAY_44 = new int[] { 0x7f030060, 0x7f030061 };
        /**
         * RES_ARRAY_45 has 17 entries: one 0x0101-prefixed value at index 0, then sixteen 0x7f03
         * values.
         */
        public static final int[] RES_ARRAY_45 = new int[] {
                0x0101000e, 0x7f030057, 0x7f030058, 0x7f03006f, 0x7f030168, 0x7f030175, 0x7f03018f, 0x7f030190, 0x7f0301c7,
                0x7f0301d1, 0x7f0302b7, 0x7f030322, 0x7f03034e, 0x7f03037d, 0x7f030380, 0x7f03038a, 0x7f030460
        };
        public static final int[] RES_ARRAY_46 = new int[] { 0x7f030060 };
        public static final int[] RES_ARRAY_47 = new int[] { 0x7f03020d, 0x7f030271 };
        /**
         * RES_ARRAY_48 holds seven consecutive values, so here the entry at index i is 0x7f0301ad
         * plus i. For example, index 6 is 0x7f0301b3. This holds only for runs with no gaps, such
         * as this one.
         */
        public static final int[] RES_ARRAY_48 = new int[] { 0x7f0301ad, 0x7f0301ae, 0x7f0301af, 0x7f0301b0, 0x7f0301b1, 0x7f0301b2, 0x7f0301b3 };
        public static final int[] RES_ARRAY_49 = new int[] { 0x01010532, 0x01010533, 0x0101053f, 0x0101056f, 0x01010570, 0x7f0301ab, 0x7f0301b4, 0x7f0301b5, 0x7f0301b6, 0x7f03045e };
        public static final int[] RES_ARRAY_50 = new int[] { 0x01010109, 0x01010200, 0x7f0301b8 };
        /**
         * RES_ARRAY_51 has 12 entries, all with the 0x0101 prefix, at indexes 0 to 11.
         */
        public static final int[] RES_ARRAY_51 = new int[] {
                0x0101019d, 0x0101019e, 0x010101a1, 0x010101a2, 0x010101a3, 0x010101a4, 0x01010201, 0x0101020b, 0x01010510, 0x01010511, 0x01010512, 0x01010513
        };
        public static final int[] RES_ARRAY_52 = new int[] { 0x010101a5, 0x01010514 };
        public static final int[] RES_ARRAY_53 = new int[] {
                0x7f030039, 0x7f03006b, 0x7f030080, 0x7f030110, 0x7f030133, 0x7f0301ea, 0x7f0301eb, 0x7f0301ec, 0x7f0301ed,
                0x7f0302fc, 0x7f030350, 0x7f030351, 0x7f030352, 0x7f03046b
        };
        public static final int[] RES_ARRAY_54 = new int[] { 0x7f0302fe, 0x7f030300, 0x7f030301, 0x7f030304 };
        /**
         * RES_ARRAY_55 has 19 entries: twelve 0x0101-prefixed values at indexes 0 to 11, then
         * seven 0x7f03 values.
         */
        public static final int[] RES_ARRAY_55 = new int[] {
                0x0101031f, 0x01010320, 0x01010321, 0x01010322, 0x01010323, 0x01010324, 0x01010325, 0x01010326, 0x01010327, 0x01010328, 0x010103fa, 0x01010440, 0x7f030135,
                0x7f0301b9, 0x7f0302e1, 0x7f0302e3, 0x7f030455, 0x7f030457, 0x7f030459
        };
        /**
         * RES_ARRAY_56 has 21 entries, and its first 16 match those of RES_ARRAY_58. From index 16
         * the two differ: 0x7f03046d here versus 0x7f03046c there. This array ends with
         * 0x7f030471, which RES_ARRAY_58 lacks.
         */
        public static final int[] RES_ARRAY_56 = new int[] {
                0x0101031f, 0x01010322, 0x01010323, 0x01010324, 0x01010325, 0x01010326, 0x01010327, 0x01010328, 0x010103fa, 0x01010440, 0x7f030135, 0x7f0301b9, 0x7f0302e1,
                0x7f0302e3, 0x7f030457, 0x7f030459, 0x7f03046d, 0x7f03046e, 0x7f03046f, 0x7f030470, 0x7f030471
        };
        public static final int[] RES_ARRAY_57 = new int[] {
                0x7f030135, 0x7f030157, 0x7f0301b9, 0x7f030214, 0x7f0302e3, 0x7f03030d, 0x7f03030f, 0x7f030310, 0x7f030311, 0x7f030312, 0x7f030393, 0x7f030457
        };
        /**
         * RES_ARRAY_58 has 21 entries. Its index 16 holds 0x7f03046c, which RES_ARRAY_56 does not
         * contain, so each later shared value sits one index later here than in RES_ARRAY_56.
         */
        public static final int[] RES_ARRAY_58 = new int[] {
                0x0101031f, 0x01010322, 0x01010323, 0x01010324, 0x01010325, 0x01010326, 0x01010327, 0x01010328, 0x010103fa, 0x01010440, 0x7f030135, 0x7f0301b9, 0x7f0302e1,
                0x7f0302e3, 0x7f030457, 0x7f030459, 0x7f03046c, 0x7f03046d, 0x7f03046e, 0x7f03046f, 0x7f030470
        };
        public static final int[] RES_ARRAY_59 = new int[] {
                0x7f0301b9, 0x7f0302e3, 0x7f0302e4, 0x7f0302e5, 0x7f0302f3, 0x7f0302f5, 0x7f0302f6, 0x7f03045b, 0x7f03045c, 0x7f03045d, 0x7f030466, 0x7f030467, 0x7f030468
        };
        /**
         * RES_ARRAY_60 has 75 entries, nine 0x0101-prefixed ones at indexes 0 to 8. Its run skips
         * 0x7f030247, which RES_ARRAY_35, RES_ARRAY_36 and RES_ARRAY_38 all contain.
         */
        public static final int[] RES_ARRAY_60 = new int[] {
                0x010100c4, 0x010100f4, 0x010100f5, 0x010100f7, 0x010100f8, 0x010100f9, 0x010100fa, 0x010103b5, 0x010103b6, 0x7f03005d, 0x7f03005e, 0x7f03005f, 0x7f0300a1, 0x7f0300fd,
                0x7f0300fe, 0x7f030225, 0x7f030226, 0x7f030227, 0x7f030228, 0x7f030229, 0x7f03022a, 0x7f03022b, 0x7f03022c, 0x7f03022d, 0x7f03022e, 0x7f03022f, 0x7f030230,
                0x7f030231, 0x7f030232, 0x7f030233, 0x7f030234, 0x7f030235, 0x7f030236, 0x7f030237, 0x7f030238, 0x7f030239, 0x7f03023a, 0x7f03023b, 0x7f03023c, 0x7f03023d,
                0x7f03023e, 0x7f03023f, 0x7f030240, 0x7f030241, 0x7f030242, 0x7f030243, 0x7f030244, 0x7f030245, 0x7f030246, 0x7f030248, 0x7f030249, 0x7f03024a, 0x7f03024b,
                0x7f03024c, 0x7f03024d, 0x7f03024e, 0x7f03024f, 0x7f030250, 0x7f030251, 0x7f030252, 0x7f030254, 0x7f030255, 0x7f030256, 0x7f030257, 0x7f030258, 0x7f030259,
                0x7f03025a, 0x7f03025b, 0x7f03025c, 0x7f03025f, 0x7f030263, 0x7f0302b6, 0x7f0302ba, 0x7f0302bf, 0x7f0302c3
        };
        public static final int[] RES_ARRAY_61 = new int[] {
                0x010100af, 0x010100c4, 0x01010126, 0x01010127, 0x01010128, 0x7f030150, 0x7f030152, 0x7f0302bb, 0x7f030389
        };
        public static final int[] RES_ARRAY_62 = new int[] { 0x010100b3, 0x010100f4, 0x010100f5, 0x01010181 };
        public static final int[] RES_ARRAY_63 = new int[] { 0x7f0301ee, 0x7f0301f2 };
        public static final int[] RES_ARRAY_64 = new int[] { 0x010102ac, 0x010102ad };
        /**
         * RES_ARRAY_65 holds four consecutive values, so index i is 0x7f030050 plus i, and index 3
         * is 0x7f030053.
         */
        public static final int[] RES_ARRAY_65 = new int[] { 0x7f030050, 0x7f030051, 0x7f030052, 0x7f030053 };
        /**
         * RES_ARRAY_66 holds five consecutive values, from 0x7f030296 at index 0 to 0x7f03029a at
         * index 4.
         */
        public static final int[] RES_ARRAY_66 = new int[] { 0x7f030296, 0x7f030297, 0x7f030298, 0x7f030299, 0x7f03029a };
        public static final int[] RES_ARRAY_67 = new int[] { 0x01010220 };
        /**
         * RES_ARRAY_68 has 21 entries: six 0x0101-prefixed values at indexes 0 to 5, then fifteen
         * more.
         */
        public static final int[] RES_ARRAY_68 = new int[] {
                0x010100d4, 0x010101b7, 0x010101b8, 0x010101b9, 0x010101ba, 0x010101e5, 0x7f030057, 0x7f030058, 0x7f030118, 0x7f030168, 0x7f0301db, 0x7f0301de, 0x7f0301df, 0x7f0301e0,
                0x7f0301e2, 0x7f0301e3, 0x7f03034e, 0x7f03037d, 0x7f030380, 0x7f0303bf, 0x7f0303c0
        };
        public static final int[] RES_ARRAY_69 = new int[] { 0x7f0300a6, 0x7f03037a, 0x7f030392 };
        public static final int[] RES_ARRAY_70 = new int[] { 0x0101020d, 0x7f030140, 0x7f030141, 0x7f030142, 0x7f030143, 0x7f0302f0, 0x7f030340, 0x7f03047c, 0x7f03047d, 0x7f03047e };
        /**
         * RES_ARRAY_71 has 10 entries. The four 0x0101-prefixed values at indexes 0 to 3 are
         * consecutive.
         */
        public static final int[] RES_ARRAY_71 = new int[] {
                0x010101b7, 0x010101b8, 0x010101b9, 0x010101ba, 0x7f0301fd, 0x7f030206, 0x7f030207, 0x7f03020e, 0x7f03020f, 0x7f030213
        };
        public static final int[] RES_ARRAY_72 = new int[] {
                0x010101e5, 0x7f030092, 0x7f0300a8, 0x7f0300aa, 0x7f0300ab, 0x7f0300ac, 0x7f03034e, 0x7f03037d, 0x7f030380,
                0x7f0303b9, 0x7f0303bf, 0x7f0303c0
        };
        /**
         * RES_ARRAY_73 and RES_ARRAY_74 hold the same two values in the same order but are
         * distinct objects. RES_ARRAY_115 holds only their second value.
         */
        public static final int[] RES_ARRAY_73 = new int[] { 0x7f03008d, 0x7f030461 };
        public static final int[] RES_ARRAY_74 = new int[] { 0x7f03008d, 0x7f030461 };
        public static final int[] RES_ARRAY_75 = new int[] { 0x7f03037d, 0x7f030380 };
        /**
         * RES_ARRAY_76 and RES_ARRAY_77 differ only at index 0. Both have 0x0101057f at index 1
         * and 0x7f030270 at index 2.
         */
        public static final int[] RES_ARRAY_76 = new int[] { 0x010104b6, 0x0101057f, 0x7f030270 };
        public static final int[] RES_ARRAY_77 = new int[] { 0x01010034, 0x0101057f, 0x7f030270 };
        public static final int[] RES_ARRAY_78 = new int[] { 0x7f0300cf, 0x7f030215 };
        public static final int[] RES_ARRAY_79 = new int[] { 0x7f0302ea, 0x7f0303c6, 0x7f030436 };
        public static final int[] RES_ARRAY_80 = new int[] { 0x0101000e, 0x010100d0, 0x01010194, 0x010101de, 0x010101df, 0x010101e0 };
        /**
         * RES_ARRAY_81 has 23 entries: thirteen 0x0101-prefixed values at indexes 0 to 12, then
         * ten 0x7f03 values.
         */
        public static final int[] RES_ARRAY_81 = new int[] {
                0x01010002, 0x0101000e, 0x010100d0, 0x01010106, 0x01010194, 0x010101de, 0x010101df, 0x010101e1, 0x010101e2, 0x010101e3, 0x010101e4, 0x010101e5, 0x0101026f,
                0x7f030013, 0x7f030027, 0x7f030029, 0x7f030038, 0x7f030101, 0x7f0301e2, 0x7f0301e3, 0x7f0302f2, 0x7f030385, 0x7f030448
        };
        public static final int[] RES_ARRAY_82 = new int[] { 0x010100ae, 0x0101012c, 0x0101012d, 0x0101012e, 0x0101012f, 0x01010130, 0x01010131, 0x7f030321, 0x7f0303c3 };
        public static final int[] RES_ARRAY_83 = new int[] { 0x7f0302c4, 0x7f0302c5, 0x7f0302c6, 0x7f0302c7, 0x7f0302c8, 0x7f0302c9 };
        public static final int[] RES_ARRAY_84 = new int[] { 0x7f03003a, 0x7f03003b, 0x7f030157, 0x7f0302e0, 0x7f0302e2, 0x7f03030d, 0x7f030338, 0x7f030339, 0x7f03033a, 0x7f030457 };
        public static final int[] RES_ARRAY_85 = new int[] { 0x7f0302f4, 0x7f0302f7 };
        public static final int[] RES_ARRAY_86 = new int[] { 0x7f03003e, 0x7f030134, 0x7f03021d, 0x7f0302ca, 0x7f0302e1, 0x7f03038c };
        public static final int[] RES_ARRAY_87 = new int[] { 0x7f030144, 0x7f03021e };
        public static final int[] RES_ARRAY_88 = new int[] { 0x7f0303ee, 0x7f0303ef, 0x7f0303f0 };
        public static final int[] RES_ARRAY_89 = new int[] {
                0x7f030057, 0x7f030168, 0x7f0301fc, 0x7f030201, 0x7f030202, 0x7f030205, 0x7f030211, 0x7f030212, 0x7f030213, 0x7f03021a, 0x7f0302bc
        };
        public static final int[] RES_ARRAY_90 = new int[] { 0x7f0301c0, 0x7f0302bd };
        /**
         * RES_ARRAY_91 has 23 entries and shares several values with RES_ARRAY_89 at other
         * indexes. For example, 0x7f030168 is index 3 here and index 1 there.
         */
        public static final int[] RES_ARRAY_91 = new int[] {
                0x010100d4, 0x010100dd, 0x0101011f, 0x7f030168, 0x7f0301c0, 0x7f0301fc, 0x7f0301fe, 0x7f030200, 0x7f030201, 0x7f030202, 0x7f030203, 0x7f030206, 0x7f030207, 0x7f030208,
                0x7f030209, 0x7f03020a, 0x7f03020b, 0x7f03020c, 0x7f030210, 0x7f030213, 0x7f0302bc, 0x7f03037d, 0x7f030380
        };
        public static final int[] RES_ARRAY_92 = new int[] { 0x7f0300cc, 0x7f0303ed };
        public static final int[] RES_ARRAY_93 = new int[] {
                0x7f030046, 0x7f030154, 0x7f030155, 0x7f030156, 0x7f03026f, 0x7f0302b2, 0x7f0302b9, 0x7f0302e6, 0x7f0302ee, 0x7f0302f9, 0x7f03034f, 0x7f0303a9,
                0x7f0303aa, 0x7f0303ab, 0x7f0303ac, 0x7f0303ad, 0x7f030449, 0x7f03044a, 0x7f03044b
        };
        public static final int[] RES_ARRAY_94 = new int[] { 0x01010176, 0x010102c9, 0x7f0302fb };
        public static final int[] RES_ARRAY_95 = new int[] { 0x7f0303b6 };
        public static final int[] RES_ARRAY_96 = new int[] { 0x010100dc, 0x0101031f, 0x7f030247, 0x7f0302e1, 0x7f030469 };
        public static final int[] RES_ARRAY_97 = new int[] { 0x7f0302ad };
        public static final int[] RES_ARRAY_98 = new int[] { 0x7f0302c1, 0x7f030462 };
        public static final int[] RES_ARRAY_99 = new int[] { 0x7f0302fd, 0x7f030303 };
        public static final int[] RES_ARRAY_100 = new int[] {
                0x010100c4, 0x010100eb, 0x010100f1, 0x7f030191, 0x7f030192, 0x7f030193, 0x7f030194, 0x7f030195, 0x7f03021f, 0x7f03034d, 0x7f0303a4, 0x7f0303af
        };
        public static final int[] RES_ARRAY_101 = new int[] { 0x7f0301f9 };
        public static final int[] RES_ARRAY_102 = new int[] { 0x7f030067 };
        public static final int[] RES_ARRAY_103 = new int[] {
                0x010100da, 0x0101011f, 0x01010220, 0x01010264, 0x7f0300d1, 0x7f0300f8, 0x7f030145, 0x7f0301bc, 0x7f0301e4, 0x7f03021c, 0x7f03033b, 0x7f03033c, 0x7f030373, 0x7f030374,
                0x7f0303c4, 0x7f0303cd, 0x7f03046a
        };
        /**
         * RES_ARRAY_104 has 10 entries, and its run skips 0x7f030118. Indexes 0 to 4 are
         * 0x7f030113 plus the index, but index 5 holds 0x7f030119.
         */
        public static final int[] RES_ARRAY_104 = new int[] {
                0x7f030113, 0x7f030114, 0x7f030115, 0x7f030116, 0x7f030117, 0x7f030119, 0x7f03011a, 0x7f03011b, 0x7f03011c, 0x7f03011d
        };
        public static final int[] RES_ARRAY_105 = new int[] {
                0x7f030108, 0x7f030109, 0x7f03010a, 0x7f03010b, 0x7f03010c, 0x7f03010d, 0x7f03010e, 0x7f03037d, 0x7f030380, 0x7f0303bf, 0x7f0303c0
        };
        /**
         * RES_ARRAY_106 has 22 entries: five 0x0101-prefixed values at indexes 0 to 4, then
         * seventeen more.
         */
        public static final int[] RES_ARRAY_106 = new int[] {
                0x0101000e, 0x01010024, 0x01010146, 0x010102de, 0x010102df, 0x7f0301bd, 0x7f0301be, 0x7f030218, 0x7f030219, 0x7f030424, 0x7f030425, 0x7f030426, 0x7f030427,
                0x7f030428, 0x7f03042c, 0x7f03042d, 0x7f03042e, 0x7f030432, 0x7f03044d, 0x7f03044e, 0x7f03044f, 0x7f030451
        };
        public static final int[] RES_ARRAY_107 = new int[] { 0x7f030396, 0x7f030397, 0x7f030398 };
        public static final int[] RES_ARRAY_108 = new int[] { 0x0101011f, 0x7f030028, 0x7f03003c, 0x7f030054, 0x7f030057, 0x7f030058, 0x7f030168, 0x7f0302b3 };
        public static final int[] RES_ARRAY_109 = new int[] { 0x010100b2, 0x01010176, 0x0101017b, 0x01010262, 0x7f03031c };
        public static final int[] RES_ARRAY_110 = new int[] { 0x010100d0, 0x7f0300ff };
        public static final int[] RES_ARRAY_111 = new int[] { 0x0101011c, 0x01010194, 0x01010195, 0x01010196, 0x0101030c, 0x0101030d };
        public static final int[] RES_ARRAY_112 = new int[] { 0x01010199 };
        public static final int[] RES_ARRAY_113 = new int[] { 0x7f030146 };
        public static final int[] RES_ARRAY_114 = new int[] {
                0x01010124, 0x01010125, 0x01010142, 0x7f03038d, 0x7f0303a8, 0x7f0303ce, 0x7f0303cf, 0x7f0303d1, 0x7f030429, 0x7f03042a, 0x7f03042b, 0x7f03044c, 0x7f030453, 0x7f030454
        };
        public static final int[] RES_ARRAY_115 = new int[] { 0x7f030461 };
        public static final int[] RES_ARRAY_116 = new int[] { 0x01010002, 0x010100f2, 0x0101014f };
        /**
         * RES_ARRAY_117 has 26 entries and skips 0x7f0303e9. Indexes 0 to 22 hold 0x7f0303d2 plus
         * the index, ending at 0x7f0303e8. Index 23 then holds 0x7f0303ea, and index 25 holds
         * 0x7f0303ec.
         */
        public static final int[] RES_ARRAY_117 = new int[] {
                0x7f0303d2, 0x7f0303d3, 0x7f0303d4, 0x7f0303d5, 0x7f0303d6, 0x7f0303d7, 0x7f0303d8, 0x7f0303d9, 0x7f0303da, 0x7f0303db,
                0x7f0303dc, 0x7f0303dd, 0x7f0303de, 0x7f0303df, 0x7f0303e0, 0x7f0303e1, 0x7f0303e2, 0x7f0303e3, 0x7f0303e4, 0x7f0303e5,
                0x7f0303e6, 0x7f0303e7, 0x7f0303e8, 0x7f0303ea, 0x7f0303eb, 0x7f0303ec
        };
        /**
         * RES_ARRAY_118 has 16 entries: twelve 0x0101-prefixed values at indexes 0 to 11, then the
         * four 0x7f03 values that also end RES_ARRAY_17.
         */
        public static final int[] RES_ARRAY_118 = new int[] {
                0x01010095, 0x01010096, 0x01010097, 0x01010098, 0x0101009a, 0x0101009b, 0x01010161, 0x01010162, 0x01010163, 0x01010164, 0x010103ac, 0x01010585, 0x7f0301ac, 0x7f0301b5,
                0x7f0303f1, 0x7f030415
        };
        public static final int[] RES_ARRAY_119 = new int[] { 0x7f030413 };
        /**
         * RES_ARRAY_120 has 65 entries, indexes 0 to 64. Five 0x0101-prefixed values come first,
         * so 0x7f030075 is at index 5.
         */
        public static final int[] RES_ARRAY_120 = new int[] {
                0x0101000e, 0x0101009a, 0x0101011f, 0x0101013f, 0x01010150, 0x7f030075, 0x7f030076, 0x7f030077, 0x7f030078, 0x7f030079, 0x7f03007a, 0x7f03007b, 0x7f03007c, 0x7f03007d,
                0x7f03007e, 0x7f03007f, 0x7f03011e, 0x7f03011f, 0x7f030120, 0x7f030121, 0x7f030122, 0x7f030123, 0x7f03016d, 0x7f03016e, 0x7f03016f, 0x7f030170, 0x7f030171,
                0x7f030172, 0x7f030176, 0x7f030177, 0x7f030178, 0x7f030179, 0x7f03017a, 0x7f03017b, 0x7f03017c, 0x7f03017f, 0x7f0301c2, 0x7f0301c3, 0x7f0301c4, 0x7f0301c5,
                0x7f0301ca, 0x7f0301cb, 0x7f0301cc, 0x7f0301cd, 0x7f030308, 0x7f030309, 0x7f03030a, 0x7f03030b, 0x7f03030c, 0x7f030315, 0x7f030316, 0x7f030317, 0x7f03031e,
                0x7f03031f, 0x7f030320, 0x7f03037d, 0x7f030380, 0x7f0303b1, 0x7f0303b2, 0x7f0303b3, 0x7f0303b4, 0x7f0303b5, 0x7f0303ca, 0x7f0303cb, 0x7f0303cc
        };
        public static final int[] RES_ARRAY_121 = new int[] { 0x01010034, 0x7f030173, 0x7f030174 };
        /**
         * RES_ARRAY_122 has 30 entries, two 0x0101-prefixed values at indexes 0 and 1. Several of
         * its values also appear in RES_ARRAY_1 at other indexes.
         */
        public static final int[] RES_ARRAY_122 = new int[] {
                0x010100af, 0x01010140, 0x7f030087, 0x7f0300d9, 0x7f0300da, 0x7f030102, 0x7f030103, 0x7f030104, 0x7f030105, 0x7f030106, 0x7f030107, 0x7f030282,
                0x7f030283, 0x7f0302b4, 0x7f0302bc, 0x7f0302e8, 0x7f0302e9, 0x7f03031c, 0x7f0303c5, 0x7f0303c7, 0x7f0303c8, 0x7f030435, 0x7f030439,
                0x7f03043a, 0x7f03043b, 0x7f03043c, 0x7f03043d, 0x7f03043e, 0x7f03043f, 0x7f030440
        };
        public static final int[] RES_ARRAY_123 = new int[] { 0x01010034, 0x010100d5, 0x010100f6, 0x0101013f, 0x01010140, 0x0101014f, 0x7f030057 };
        /**
         * RES_ARRAY_124 has 12 entries: eleven 0x0101-prefixed values, then 0x7f030455 at index
         * 11.
         */
        public static final int[] RES_ARRAY_124 = new int[] {
                0x01010320, 0x01010321, 0x01010322, 0x01010323, 0x01010324, 0x01010325, 0x01010326, 0x01010327, 0x01010328, 0x010103fa, 0x01010440, 0x7f030455
        };
        /**
         * RES_ARRAY_125 has 11 entries: one 0x0101-prefixed value at index 0, then ten 0x7f03
         * values.
         */
        public static final int[] RES_ARRAY_125 = new int[] {
                0x010100d0, 0x7f03004d, 0x7f0300fb, 0x7f0300fc, 0x7f030164, 0x7f03021e, 0x7f0302de, 0x7f03030d, 0x7f0303b0, 0x7f030456,
                0x7f030458
        };
        public static final int[] RES_ARRAY_126 = new int[] { 0x7f0300ff, 0x7f030349, 0x7f03034a, 0x7f03034b, 0x7f03034c };
        /**
         * RES_ARRAY_127 has 5 entries. Its first value is the smallest literal in the class.
         */
        public static final int[] RES_ARRAY_127 = new int[] { 0x01010000, 0x010100da, 0x7f0302ff, 0x7f030302, 0x7f030421 };
        public static final int[] RES_ARRAY_128 = new int[] { 0x010100d4, 0x7f030057, 0x7f030058 };
        public static final int[] RES_ARRAY_129 = new int[] { 0x010100c4 };
        /**
         * RES_ARRAY_130 is the last array field. It has three 0x0101-prefixed entries, valid at
         * indexes 0 to 2.
         */
        public static final int[] RES_ARRAY_130 = new int[] { 0x010100d0, 0x010100f2, 0x010100f3 };
    }
