/*
 * Updates the fields of one shared CipherState in place with a fixed, straight-line run of AND,
 * OR, XOR and AND-NOT steps. RoundTransform keeps the CipherState given to its constructor, and
 * transform reads and rewrites that object's fields, so every holder of the same object sees the new
 * values once a call returns. Only bitwise operators are used, so bit i of every result depends
 * only on bit i of the fields it reads: each bit position is an independent lane run through the
 * same formula, and nothing can carry or overflow. Many fields act first as inputs and later as
 * scratch, so each step depends on exactly what the steps above left behind.
 */
package unnamed;

/**
 * Holds no data of its own besides the state reference and never resets it. Calling transform twice
 * therefore runs the whole sequence again on the already-updated fields, so results depend on how
 * many calls were made on the same CipherState.
 */
final class RoundTransform implements BlockTransform {

	/**
	 * Assigned only in the constructor and only dereferenced afterwards. A null value makes the
	 * first field access in transform throw NullPointerException.
	 */
	private CipherState state;

	/**
	 * Keeps the reference as given, so the caller's CipherState object is the one transform mutates.
	 * There is no null check here; a null argument only fails once transform runs.
	 */
	RoundTransform(CipherState cipherState) {
		state = cipherState;
	}

	/**
	 * Has no branches or loops, so every call performs the same steps in the same order whatever
	 * the field values are. The byte arrays are never dereferenced, so null or arrays of any
	 * length pass through without error.
	 */
	@Override
	public final void transform(byte[] input, byte[] output) {
		/*
		 * 转换顺序是关键，不要修改
		 * 只更新共享状态，input 和 output 未使用
		 */

		state.x67 &= ~state.x34;
		// With the step just above, x67 becomes (((x67 & ~x34) ^ x139) | x105) ^ x69, using the
		// incoming x34, x139, x105 and x69. All four are rewritten further down (x34 from x73,
		// x139 and x69 as scratch), so these reads must come first.
		state.x67 ^= state.x139;
		state.x67 |= state.x105;
		state.x67 ^= state.x69;
		// The new x67 passes through x64 into x45. x64 is overwritten soon after as scratch, but
		// x45 keeps this value until its final XOR near the end.
		state.x64 ^= state.x67;
		state.x45 ^= state.x64;
		// x114 becomes (((x114 | x2) ^ x94) | x34) ^ x152 from incoming values. Its result reaches
		// x43 through x96 before x114, x94 and x152 are reused as scratch.
		state.x114 |= state.x2;
		state.x114 ^= state.x94;
		state.x114 |= state.x34;
		state.x114 ^= state.x152;
		// x96 becomes ((x96 ^ x114) & x10) ^ x141 and is folded into x43 at once. x43 is not
		// touched again until much later, where it masks several results.
		state.x96 ^= state.x114;
		state.x96 &= state.x10;
		state.x96 ^= state.x141;
		state.x43 ^= state.x96;
		// x30 takes its first update here, and every read of x30 until its second update further
		// down sees this value. x78 is then reused as x30 & x0. For example, x30 = 1100 and x0 =
		// 1010 give x78 = 1000.
		state.x78 ^= state.x116;
		state.x30 ^= state.x78;
		state.x78 = state.x30 & state.x0;
		state.x116 = state.x62 & ~state.x78;
		// x96 and x141 both start as x62 & x78. x141 is then narrowed to x54 & ~(x62 & x78), while
		// x96 keeps the plain AND for a later XOR.
		state.x96 = state.x62 & state.x78;
		state.x141 = state.x62 & state.x78;
		state.x141 = state.x54 & ~state.x141;
		state.x114 = state.x54 & state.x78;
		// Because x78 is x30 & x0, x152 equals x0 & ~x30. The next steps copy x62 & ~x152 into
		// x94, x64 and x67. x152 itself gets that value last, since overwriting it earlier would
		// change the mask the copies use.
		state.x152 = state.x0 & ~state.x78;
		state.x94 = state.x62 & ~state.x152;
		state.x64 = state.x62 & ~state.x152;
		state.x64 ^= state.x30;
		state.x67 = state.x62 & ~state.x152;
		state.x67 ^= state.x78;
		state.x67 |= state.x54;
		state.x152 = state.x62 & ~state.x152;
		// x69 and x139 are built from x30 and the incoming x160, x163, x108, x38 and x6. x69 is
		// then rebuilt from x160, x59 and x38 for a later XOR.
		state.x69 = state.x30 | state.x160;
		state.x69 ^= state.x163;
		state.x69 ^= state.x38;
		state.x139 = state.x108 & ~state.x30;
		state.x139 &= state.x38;
		state.x139 ^= state.x163;
		state.x139 &= ~state.x6;
		state.x139 ^= state.x69;
		state.x69 = state.x160 & ~state.x30;
		state.x69 ^= state.x59;
		state.x69 &= state.x38;
		// x97 = x30 | x0, and (x62 & ~x97) ^ x97 equals x62 | x97. For example, x62 = 0101 and x97
		// = 0011 give 0111, and with x54 = 1111 the next step leaves x87 = 1000.
		state.x97 = state.x30 | state.x0;
		state.x87 = state.x62 & ~state.x97;
		state.x87 ^= state.x97;
		state.x87 = state.x54 & ~state.x87;
		state.x111 = state.x62 & state.x97;
		state.x111 ^= state.x30;
		state.x114 ^= state.x111;
		state.x114 |= state.x38;
		state.x111 = state.x54 & state.x111;
		// x162 and the new x97 are taken before x97 is replaced by x116 ^ x54. x116 absorbs the
		// old x97 first, so these three steps cannot be reordered.
		state.x162 = state.x97 | state.x54;
		state.x116 ^= state.x97;
		state.x97 = state.x116 ^ state.x54;
		// x18 = x30 & ~x0 is the third two-input combination of x30 and x0, alongside x30 | x0 and
		// x30 & x0 above. Several masks below are built from it before x18 is replaced by x62 &
		// x18.
		state.x18 = state.x30 & ~state.x0;
		state.x152 ^= state.x18;
		state.x152 &= ~state.x54;
		state.x152 ^= state.x153;
		state.x130 = state.x18 ^ state.x62;
		state.x111 ^= state.x130;
		state.x130 = state.x18 & ~state.x54;
		state.x130 ^= state.x116;
		state.x130 |= state.x38;
		state.x96 ^= state.x18;
		state.x116 = state.x62 & state.x18;
		state.x116 ^= state.x78;
		state.x116 = state.x54 & ~state.x116;
		state.x116 ^= state.x96;
		state.x116 &= ~state.x38;
		state.x116 ^= state.x97;
		// x97 is now reused as x30 ^ x0. x18 becomes (x62 & (x30 & ~x0)) ^ (x30 ^ x0), and that
		// value feeds x67 and later x99.
		state.x18 = state.x62 & state.x18;
		state.x97 = state.x30 ^ state.x0;
		state.x18 ^= state.x97;
		state.x67 ^= state.x18;
		state.x67 &= ~state.x38;
		state.x96 = state.x62 & state.x97;
		state.x96 ^= state.x78;
		state.x99 = state.x62 & ~state.x97;
		state.x99 ^= state.x78;
		// x60 ^ (x60 & ~x30) equals x60 & x30. For example, x60 = 0110 and x30 = 1100 give 0100,
		// and that is then masked by x38.
		state.x78 = state.x60 & ~state.x30;
		state.x78 = state.x60 ^ state.x78;
		state.x78 &= state.x38;
		// These three steps compute a bitwise select: where x6 has a 1 the result takes x30, and
		// where it has a 0 it takes the masked value m. For example, x30 = 0011, m = 0101 and x6 =
		// 0110: x30 ^ m = 0110, masking with ~x6 gives 0000, and the final XOR returns 0011.
		state.x78 = state.x30 ^ state.x78;
		state.x78 &= ~state.x6;
		state.x78 = state.x30 ^ state.x78;
		state.x78 = state.x14 & ~state.x78;
		// x147 = x0 & ~x30 repeats the value x152 held earlier, because x152 has since been
		// overwritten. x144 and x66 are derived from it and pass into the x121 update through
		// x130.
		state.x147 = state.x0 & ~state.x30;
		state.x144 = state.x62 & state.x147;
		state.x66 = state.x54 & ~state.x144;
		state.x66 ^= state.x64;
		state.x66 |= state.x38;
		state.x66 ^= state.x111;
		state.x144 = state.x54 & state.x144;
		state.x144 ^= state.x99;
		state.x99 = state.x62 & state.x147;
		state.x99 ^= state.x97;
		state.x141 ^= state.x99;
		state.x141 |= state.x38;
		// (x62 & x147) ^ x147 equals x147 & ~x62. x99 is recomputed here because x141 has just
		// consumed its previous value.
		state.x99 = state.x62 & state.x147;
		state.x99 ^= state.x147;
		state.x99 = state.x54 & state.x99;
		state.x99 ^= state.x18;
		state.x130 ^= state.x99;
		// The x130 chain is gated by x46 and XORed into x121. x161 and x76 are then combined with
		// the new x121, and x130 is reset to x121 | x157 using the incoming x157.
		state.x130 &= state.x46;
		state.x130 ^= state.x66;
		state.x121 ^= state.x130;
		state.x161 |= state.x121;
		state.x76 &= ~state.x121;
		state.x130 = state.x121 | state.x157;
		state.x66 = state.x54 & state.x147;
		state.x66 ^= state.x153;
		state.x66 &= ~state.x38;
		state.x66 ^= state.x144;
		state.x66 = state.x46 & ~state.x66;
		state.x66 ^= state.x116;
		// x9 receives the x66 chain. Everything down to the x151 rebuild is expressed through x9,
		// x134, x115 and x89, starting with x66 = x9 & x134.
		state.x9 ^= state.x66;
		state.x66 = state.x9 & state.x134;
		state.x116 = state.x66 & ~state.x115;
		state.x144 = state.x66 & ~state.x115;
		state.x137 ^= state.x66;
		// With x66 = x9 & ~x134, x66 ^ (x66 & ~x115) equals x66 & x115, so x153 holds x9 & ~x134 &
		// x115.
		state.x66 = state.x9 & ~state.x134;
		state.x153 = state.x66 & ~state.x115;
		state.x153 = state.x66 ^ state.x153;
		state.x99 = state.x66 ^ state.x115;
		state.x18 = state.x89 & ~state.x99;
		state.x97 = state.x89 & state.x99;
		state.x97 ^= state.x137;
		state.x66 &= state.x89;
		state.x66 ^= state.x153;
		// x153 is reused as x134 ^ x9 before x151 absorbs it. x111 and x64 then read the updated
		// x151, so x151 must change first.
		state.x153 = state.x134 ^ state.x9;
		state.x137 = state.x153 & ~state.x89;
		state.x151 ^= state.x153;
		state.x111 = state.x89 & state.x151;
		state.x64 = state.x89 & ~state.x151;
		state.x64 ^= state.x9;
		// x74 = x134 | x9, so x74 & ~x9 gives x124 = x134 & ~x9. x164 absorbs that value before
		// x124 is recomputed from the new x164.
		state.x74 = state.x134 | state.x9;
		state.x124 = state.x74 & ~state.x9;
		state.x143 = state.x89 | state.x124;
		state.x143 ^= state.x99;
		state.x164 ^= state.x124;
		state.x124 = state.x164 & state.x89;
		state.x124 ^= state.x9;
		state.x164 &= state.x89;
		state.x116 ^= state.x74;
		state.x164 ^= state.x116;
		state.x86 = state.x74 ^ state.x86;
		state.x86 &= ~state.x89;
		state.x116 = state.x9 & ~state.x115;
		state.x116 = state.x134 ^ state.x116;
		state.x116 &= ~state.x89;
		state.x116 ^= state.x151;
		// x151 is reused as x134 & ~x9, the same value x124 held above. It feeds x144, x18, x111,
		// x137 and x158 before being rebuilt from x9 ^ x115.
		state.x151 = state.x134 & ~state.x9;
		state.x144 ^= state.x151;
		state.x18 ^= state.x144;
		state.x144 = state.x151 & ~state.x115;
		state.x144 = state.x74 ^ state.x144;
		state.x111 ^= state.x144;
		state.x137 ^= state.x144;
		state.x151 &= ~state.x115;
		state.x151 ^= state.x9;
		state.x158 ^= state.x151;
		state.x151 = state.x9 ^ state.x115;
		state.x151 |= state.x89;
		state.x151 ^= state.x153;
		state.x94 = state.x147 ^ state.x94;
		state.x94 &= state.x54;
		state.x94 ^= state.x96;
		state.x67 ^= state.x94;
		// ((x126 ^ x30) & ~x38) ^ x126 selects x126 where x38 is 1 and x30 where it is 0, and the
		// result is then ORed with x6.
		state.x94 = state.x126 ^ state.x30;
		state.x94 &= ~state.x38;
		state.x94 ^= state.x126;
		state.x94 |= state.x6;
		// x96 is rebuilt from x126 = x60 & ~x30, x163, x6, x14 and x139, and then XORed with the
		// incoming x33. The result masks the x164, x158 and x137 groups that follow.
		state.x126 = state.x60 & ~state.x30;
		state.x65 ^= state.x126;
		state.x65 |= state.x6;
		state.x96 = state.x126 & state.x38;
		state.x96 ^= state.x163;
		state.x96 |= state.x6;
		state.x96 ^= state.x126;
		state.x96 &= state.x14;
		state.x96 ^= state.x139;
		state.x96 ^= state.x33;
		state.x164 &= ~state.x96;
		state.x164 ^= state.x137;
		state.x137 = state.x96 & ~state.x41;
		state.x139 = state.x57 & state.x137;
		state.x137 ^= state.x57;
		state.x13 ^= state.x137;
		state.x158 |= state.x96;
		state.x137 = state.x41 | state.x96;
		state.x126 = state.x57 & ~state.x137;
		state.x126 ^= state.x96;
		state.x126 &= state.x3;
		state.x163 = state.x57 & state.x137;
		state.x147 = state.x57 & ~state.x137;
		state.x153 = state.x3 & ~state.x147;
		state.x153 ^= state.x128;
		// x137 is x41 | x96 here, so x128 = x137 & ~x96 equals x41 & ~x96.
		state.x128 = state.x137 & ~state.x96;
		state.x144 = state.x137 ^ state.x57;
		state.x74 = state.x3 | state.x144;
		state.x131 = state.x137 ^ state.x131;
		state.x126 ^= state.x131;
		// x131, x138 and x106 are the AND, AND-NOT and XOR of x96 with x41. They combine with x57
		// and x3 into x72, x150, x155, x163 and x106, which are consumed later once x49 is known.
		state.x131 = state.x96 & state.x41;
		state.x99 = state.x3 | state.x131;
		state.x100 = state.x131 ^ state.x57;
		state.x100 ^= state.x3;
		state.x138 = state.x96 & ~state.x131;
		state.x139 ^= state.x138;
		state.x72 ^= state.x138;
		state.x72 |= state.x3;
		state.x72 ^= state.x57;
		state.x150 ^= state.x138;
		state.x138 = state.x3 & ~state.x150;
		state.x106 = state.x41 ^ state.x96;
		state.x163 ^= state.x106;
		state.x163 |= state.x3;
		state.x155 = state.x57 & state.x106;
		state.x155 ^= state.x131;
		state.x155 &= ~state.x3;
		state.x155 ^= state.x150;
		state.x150 = state.x57 & state.x106;
		state.x150 ^= state.x128;
		state.x150 = state.x3 & ~state.x150;
		state.x106 = state.x57 & ~state.x106;
		state.x106 ^= state.x137;
		state.x106 |= state.x3;
		state.x106 ^= state.x147;
		// The x96 ^ x79 result goes into both x163 and x127. Then x124, x66, x18, x64, x151, x111
		// and x86 are each masked by x96 or by its complement.
		state.x79 = state.x96 ^ state.x79;
		state.x163 ^= state.x79;
		state.x127 ^= state.x79;
		state.x124 = state.x96 | state.x124;
		state.x124 ^= state.x66;
		state.x66 = state.x3 & ~state.x96;
		state.x66 ^= state.x139;
		state.x18 &= ~state.x96;
		state.x18 ^= state.x97;
		state.x64 &= ~state.x96;
		state.x64 ^= state.x151;
		state.x151 = state.x57 & ~state.x96;
		state.x151 ^= state.x96;
		state.x150 ^= state.x151;
		state.x151 = state.x3 | state.x151;
		state.x111 &= ~state.x96;
		state.x111 ^= state.x116;
		state.x86 = state.x96 | state.x86;
		state.x86 ^= state.x143;
		// x143, x59 and x75 are rebuilt from x30, x38 and x6 using the incoming x75, x59, x108 and
		// x160. x71 takes its XOR here, before x108 is reused below.
		state.x143 = state.x75 & ~state.x30;
		state.x143 ^= state.x59;
		state.x59 = state.x143 & state.x38;
		state.x71 ^= state.x143;
		state.x143 = state.x108 & ~state.x30;
		state.x143 ^= state.x160;
		state.x59 ^= state.x143;
		state.x59 |= state.x6;
		state.x75 &= ~state.x30;
		state.x75 ^= state.x108;
		state.x75 &= state.x38;
		// x160 = x30 ^ x62 flows through x162 into x141 and through x87 into x114, which, gated by
		// x46, updates x11.
		state.x160 = state.x30 ^ state.x62;
		state.x162 ^= state.x160;
		state.x141 ^= state.x162;
		state.x87 ^= state.x160;
		state.x114 ^= state.x87;
		state.x114 = state.x46 & ~state.x114;
		state.x114 ^= state.x67;
		state.x11 ^= state.x114;
		// x30 | x60 is recomputed rather than kept because each copy is reused as scratch. x60 is
		// not changed until the x116 chain much further down, so every copy holds the same value.
		state.x114 = state.x30 | state.x60;
		state.x114 ^= state.x92;
		state.x69 ^= state.x114;
		state.x75 ^= state.x114;
		state.x59 ^= state.x75;
		state.x75 = state.x30 | state.x60;
		state.x75 ^= state.x22;
		state.x75 &= ~state.x38;
		state.x75 |= state.x6;
		state.x75 ^= state.x69;
		state.x75 = state.x14 & ~state.x75;
		state.x69 = state.x30 | state.x108;
		state.x69 = state.x38 & state.x69;
		state.x69 ^= state.x143;
		state.x94 ^= state.x69;
		state.x78 ^= state.x94;
		// x29 takes its update here. All later reads of x29 use it, starting with x78 = x45 ^ x29,
		// which feeds the x53 group.
		state.x29 ^= state.x78;
		state.x78 = state.x45 ^ state.x29;
		state.x95 |= state.x29;
		state.x95 ^= state.x73;
		state.x73 = state.x95 & ~state.x121;
		state.x95 = state.x121 & ~state.x95;
		// Incoming x113 and x145 are each masked with ~x29 and XORed with another field. Each is
		// then split by x121 into a part inside x121 and a part outside it; those parts update
		// x34, x149 and x62.
		state.x113 = state.x113 & ~state.x29;
		state.x113 ^= state.x110;
		state.x73 ^= state.x113;
		state.x34 ^= state.x73;
		state.x95 ^= state.x113;
		state.x149 ^= state.x95;
		state.x145 = state.x145 & ~state.x29;
		state.x145 ^= state.x85;
		state.x85 = state.x145 & ~state.x121;
		state.x145 = state.x121 & ~state.x145;
		state.x95 = state.x45 & ~state.x29;
		state.x113 = state.x95 & ~state.x37;
		state.x73 = state.x95 & ~state.x37;
		state.x110 = state.x45 & state.x29;
		state.x94 = state.x29 & ~state.x110;
		state.x69 = state.x37 | state.x94;
		// (x29 | x45) & ~x29 equals x45 & ~x29, the same value x95 took a few steps above.
		state.x143 = state.x29 | state.x45;
		state.x143 = state.x143 & ~state.x29;
		state.x107 = state.x29 | state.x107;
		state.x107 ^= state.x120;
		state.x85 ^= state.x107;
		state.x62 ^= state.x85;
		state.x145 ^= state.x107;
		state.x52 = state.x145 ^ state.x52;
		state.x145 = state.x29 & ~state.x45;
		// x61 is updated from x122, x38, x152, x46 and x141. The following block is written almost
		// entirely in x61, x15, x23, x31, x7 and x39.
		state.x122 = state.x30 ^ state.x122;
		state.x68 = state.x122 ^ state.x68;
		state.x68 &= ~state.x38;
		state.x68 ^= state.x152;
		state.x68 = state.x46 & state.x68;
		state.x68 ^= state.x141;
		state.x61 = state.x68 ^ state.x61;
		state.x68 = state.x31 | state.x61;
		// x141 and x152 both start as x15 & ~x61, and x15 & x61 is recomputed several times below.
		// This is needed because each copy is overwritten as scratch before the next use.
		state.x141 = state.x15 & ~state.x61;
		state.x152 = state.x15 & ~state.x61;
		state.x122 = state.x15 & state.x61;
		state.x122 = state.x31 & ~state.x122;
		state.x133 = state.x61 ^ state.x133;
		state.x107 = state.x61 & ~state.x23;
		state.x85 = state.x15 & state.x107;
		state.x120 = state.x61 & ~state.x107;
		state.x114 = state.x31 & ~state.x120;
		state.x92 = state.x15 & ~state.x107;
		state.x92 = state.x107 ^ state.x92;
		state.x67 = state.x61 & state.x23;
		state.x87 = state.x67 ^ state.x15;
		state.x68 = state.x87 ^ state.x68;
		state.x87 &= state.x31;
		state.x160 = state.x15 & state.x61;
		state.x162 = state.x15 & ~state.x61;
		state.x162 &= state.x31;
		state.x162 ^= state.x140;
		state.x162 = state.x7 & ~state.x162;
		state.x140 = state.x15 & ~state.x61;
		state.x140 = state.x107 ^ state.x140;
		state.x107 = state.x15 & state.x61;
		state.x107 = state.x67 ^ state.x107;
		state.x116 = state.x107 & state.x31;
		state.x97 = state.x107 & ~state.x31;
		state.x97 = state.x107 ^ state.x97;
		state.x97 = state.x7 & state.x97;
		state.x97 = state.x39 | state.x97;
		state.x107 = state.x15 & state.x61;
		state.x139 = state.x15 & ~state.x61;
		state.x139 = state.x67 ^ state.x139;
		state.x139 &= state.x31;
		state.x139 = state.x133 ^ state.x139;
		state.x139 = state.x7 & state.x139;
		state.x133 = state.x23 ^ state.x61;
		state.x107 = state.x133 ^ state.x107;
		state.x107 &= ~state.x31;
		state.x107 = state.x140 ^ state.x107;
		state.x67 = state.x15 & ~state.x133;
		state.x67 &= state.x31;
		state.x141 = state.x133 ^ state.x141;
		state.x116 = state.x141 ^ state.x116;
		state.x116 = state.x7 & state.x116;
		state.x116 = state.x68 ^ state.x116;
		state.x87 = state.x133 ^ state.x87;
		state.x136 = state.x87 ^ state.x136;
		state.x87 = state.x61 & ~state.x110;
		state.x133 = state.x23 & ~state.x61;
		state.x68 = state.x31 & ~state.x133;
		state.x68 = state.x140 ^ state.x68;
		state.x68 = state.x7 & state.x68;
		state.x152 = state.x133 ^ state.x152;
		state.x140 = state.x31 & ~state.x152;
		state.x140 = state.x120 ^ state.x140;
		state.x68 = state.x140 ^ state.x68;
		state.x68 &= ~state.x39;
		state.x68 = state.x116 ^ state.x68;
		// The x68 chain updates x50. x50 stays fixed until the x4 block, where it masks most
		// terms.
		state.x50 = state.x68 ^ state.x50;
		state.x152 = state.x31 & ~state.x152;
		state.x152 = state.x92 ^ state.x152;
		state.x162 = state.x152 ^ state.x162;
		state.x152 = state.x133 | state.x61;
		state.x160 ^= state.x152;
		state.x122 = state.x160 ^ state.x122;
		state.x122 = state.x7 & state.x122;
		state.x122 = state.x114 ^ state.x122;
		state.x122 |= state.x39;
		state.x122 ^= state.x136;
		// x122 is finished by XOR with x28 and holds that value until x6 and x60 are combined with
		// it near the end.
		state.x122 = state.x122 ^ state.x28;
		state.x85 ^= state.x152;
		state.x67 = state.x85 ^ state.x67;
		state.x139 ^= state.x67;
		state.x139 &= ~state.x39;
		state.x139 ^= state.x162;
		// x54 is updated here. Earlier reads of x54 saw its incoming value, and only the reads in
		// the x0 block near the end see this one.
		state.x54 = state.x139 ^ state.x54;
		state.x139 = state.x15 & state.x133;
		state.x139 = state.x133 ^ state.x139;
		state.x139 = state.x7 & ~state.x139;
		state.x139 ^= state.x107;
		state.x97 ^= state.x139;
		state.x32 ^= state.x97;
		state.x108 = state.x108 & ~state.x30;
		state.x108 ^= state.x60;
		state.x108 &= state.x38;
		state.x108 |= state.x6;
		state.x108 ^= state.x71;
		state.x75 ^= state.x108;
		// x55 is updated from the x75 chain. x48 and x91 are masked by the new x55 at once, and
		// much of the x63 block below depends on it.
		state.x55 ^= state.x75;
		state.x48 &= ~state.x55;
		state.x91 = state.x55 & ~state.x91;
		state.x75 = state.x30 | state.x60;
		state.x75 = state.x38 & ~state.x75;
		state.x65 ^= state.x75;
		state.x65 &= state.x14;
		state.x65 ^= state.x59;
		// x51 is updated and folded into x142. The steps that follow combine x51 with x5, x27 and
		// x121 into x65, x59, x107, x133, x157, x152, x136, x139 and x108.
		state.x51 ^= state.x65;
		state.x142 ^= state.x51;
		state.x65 = state.x5 | state.x51;
		state.x59 = state.x27 | state.x65;
		state.x59 |= state.x121;
		state.x65 = state.x27 | state.x65;
		state.x75 = state.x51 & ~state.x5;
		state.x108 = state.x75 & ~state.x27;
		state.x71 = state.x75 & ~state.x121;
		state.x97 = state.x75 ^ state.x27;
		state.x97 ^= state.x121;
		state.x139 = state.x51 & ~state.x75;
		state.x107 = state.x121 | state.x139;
		state.x107 ^= state.x51;
		state.x133 = state.x139 ^ state.x27;
		state.x133 &= ~state.x121;
		state.x133 ^= state.x157;
		state.x65 ^= state.x139;
		state.x65 &= ~state.x121;
		state.x65 ^= state.x51;
		state.x139 = state.x75 & ~state.x27;
		state.x157 = state.x27 | state.x75;
		state.x76 ^= state.x157;
		state.x157 = state.x51 & ~state.x27;
		state.x162 = state.x51 & state.x5;
		state.x67 = state.x5 ^ state.x51;
		state.x85 = state.x67 & ~state.x27;
		state.x85 ^= state.x162;
		state.x161 ^= state.x85;
		state.x85 = state.x67 & ~state.x27;
		state.x85 ^= state.x75;
		state.x157 ^= state.x67;
		state.x157 |= state.x121;
		state.x75 = state.x5 & ~state.x51;
		state.x162 = state.x27 | state.x75;
		state.x162 ^= state.x67;
		state.x157 ^= state.x162;
		state.x162 = state.x27 | state.x75;
		state.x162 ^= state.x5;
		state.x152 = state.x121 | state.x162;
		state.x71 ^= state.x162;
		state.x162 = state.x75 | state.x51;
		state.x136 = state.x162 & ~state.x27;
		state.x130 ^= state.x136;
		state.x59 ^= state.x136;
		state.x136 = state.x162 & ~state.x27;
		state.x136 ^= state.x51;
		state.x152 ^= state.x136;
		state.x136 = state.x162 & ~state.x27;
		state.x136 ^= state.x67;
		state.x136 |= state.x121;
		state.x139 ^= state.x162;
		state.x136 ^= state.x139;
		state.x139 = state.x75 & ~state.x27;
		state.x139 ^= state.x67;
		state.x139 |= state.x121;
		state.x139 ^= state.x142;
		state.x108 ^= state.x75;
		state.x108 ^= state.x121;
		// This is the last read of the incoming x1, x17, x25 and x33. Each is overwritten within
		// the next few steps before it is read again, so their entry values reach the rest only
		// through x80 and x12.
		state.x1 = state.x17 & ~state.x1;
		state.x25 = state.x1 & ~state.x25;
		state.x25 = state.x33 & ~state.x25;
		state.x80 ^= state.x25;
		state.x80 |= state.x63;
		state.x80 ^= state.x103;
		// x12 is updated, and the steps down to x77 mix it with x4, x101, x112, x146, x20, x98,
		// x104, x129, x36 and x28.
		state.x12 ^= state.x80;
		state.x80 = state.x12 & ~state.x101;
		state.x80 &= ~state.x36;
		state.x103 = state.x12 & state.x4;
		state.x103 ^= state.x20;
		state.x25 = state.x4 ^ state.x12;
		state.x33 = state.x12 & ~state.x112;
		state.x33 ^= state.x112;
		state.x33 |= state.x36;
		state.x1 = state.x12 & state.x4;
		state.x1 ^= state.x70;
		state.x70 = state.x12 & ~state.x146;
		state.x70 ^= state.x112;
		state.x17 = state.x70 | state.x36;
		state.x17 ^= state.x25;
		state.x70 |= state.x36;
		state.x70 ^= state.x1;
		state.x70 |= state.x28;
		state.x1 = state.x12 & ~state.x20;
		state.x1 ^= state.x98;
		state.x33 ^= state.x1;
		state.x104 = state.x12 & state.x104;
		state.x104 |= state.x36;
		state.x1 = state.x12 & ~state.x4;
		state.x1 ^= state.x146;
		state.x104 ^= state.x1;
		state.x70 ^= state.x104;
		state.x129 = state.x12 & ~state.x129;
		state.x129 ^= state.x101;
		state.x80 = state.x129 ^ state.x80;
		state.x129 = state.x12 & ~state.x146;
		state.x129 &= ~state.x36;
		state.x129 ^= state.x103;
		state.x129 &= ~state.x28;
		state.x129 ^= state.x17;
		state.x146 = state.x12 & state.x146;
		state.x146 ^= state.x112;
		state.x77 ^= state.x146;
		state.x77 |= state.x28;
		state.x77 ^= state.x33;
		// x63 is updated through x58 and x77. The next group combines x63 with x31, x39 and x55,
		// and it relies on x33 and x98 being scratch by now.
		state.x33 = state.x58 & ~state.x77;
		state.x33 ^= state.x70;
		state.x63 ^= state.x33;
		state.x33 = state.x31 & ~state.x63;
		state.x112 = state.x39 & ~state.x33;
		state.x17 = state.x33 ^ state.x39;
		state.x17 &= ~state.x55;
		state.x103 = state.x39 & state.x33;
		state.x103 &= ~state.x55;
		state.x103 = state.x33 ^ state.x103;
		state.x101 = state.x31 & ~state.x33;
		state.x104 = state.x39 & ~state.x101;
		state.x104 = state.x101 ^ state.x104;
		state.x101 = state.x39 & ~state.x101;
		state.x101 |= state.x55;
		state.x1 = state.x39 & ~state.x33;
		state.x98 = state.x63 ^ state.x31;
		state.x25 = state.x39 & state.x98;
		state.x25 ^= state.x33;
		state.x142 = state.x39 & state.x98;
		state.x67 = state.x98 ^ state.x39;
		state.x67 &= ~state.x55;
		state.x112 = state.x98 ^ state.x112;
		state.x101 ^= state.x112;
		state.x98 = state.x39 & ~state.x98;
		state.x98 ^= state.x33;
		state.x48 ^= state.x98;
		state.x48 = state.x47 & ~state.x48;
		state.x98 = state.x63 & state.x31;
		state.x98 = state.x39 & state.x98;
		state.x98 = state.x31 ^ state.x98;
		state.x98 |= state.x55;
		state.x33 = state.x39 & ~state.x63;
		state.x98 ^= state.x33;
		state.x124 = state.x63 & ~state.x124;
		state.x124 ^= state.x64;
		// x12 and x30 each take their second update here. All later reads of x30, such as the x22
		// and x14 groups, see this value, not the one from the first update.
		state.x12 ^= state.x124;
		state.x164 &= ~state.x63;
		state.x164 ^= state.x86;
		state.x30 ^= state.x164;
		state.x164 = state.x63 | state.x31;
		state.x118 ^= state.x164;
		state.x124 = state.x55 & ~state.x118;
		state.x124 ^= state.x104;
		state.x124 = state.x47 & ~state.x124;
		state.x118 |= state.x55;
		state.x64 = state.x55 & ~state.x164;
		state.x64 = state.x112 ^ state.x64;
		state.x64 &= state.x47;
		state.x112 = state.x39 & state.x63;
		state.x111 = state.x63 & ~state.x111;
		state.x111 = state.x86 ^ state.x111;
		state.x26 ^= state.x111;
		// With x162 = x34 & ~x26, x114 = x26 | x162 equals x26 | x34, the same value x92 then gets
		// directly.
		state.x111 = state.x50 & state.x26;
		state.x86 = state.x34 ^ state.x26;
		state.x33 = state.x34 & state.x26;
		state.x162 = state.x34 & ~state.x26;
		state.x114 = state.x26 | state.x162;
		state.x160 = state.x26 & ~state.x34;
		state.x92 = state.x26 | state.x34;
		state.x68 = state.x39 & ~state.x63;
		state.x68 ^= state.x63;
		state.x116 = state.x68 & ~state.x55;
		state.x158 = state.x63 & state.x158;
		state.x158 ^= state.x18;
		state.x40 ^= state.x158;
		state.x123 ^= state.x63;
		state.x91 ^= state.x123;
		state.x67 ^= state.x123;
		state.x67 &= state.x47;
		state.x67 ^= state.x91;
		state.x91 = state.x63 & ~state.x31;
		state.x142 ^= state.x91;
		state.x17 ^= state.x142;
		state.x48 ^= state.x17;
		state.x125 ^= state.x91;
		state.x125 = state.x125 & ~state.x55;
		state.x125 ^= state.x25;
		state.x125 &= state.x47;
		state.x125 ^= state.x103;
		state.x125 = state.x89 | state.x125;
		state.x112 = state.x91 ^ state.x112;
		state.x112 = state.x47 & ~state.x112;
		state.x112 ^= state.x101;
		state.x125 ^= state.x112;
		state.x8 ^= state.x125;
		state.x125 = state.x39 & state.x91;
		state.x125 ^= state.x91;
		state.x125 &= ~state.x55;
		state.x125 ^= state.x164;
		state.x124 ^= state.x125;
		state.x124 &= ~state.x89;
		state.x124 ^= state.x48;
		state.x124 ^= state.x58;
		state.x1 ^= state.x91;
		state.x116 ^= state.x1;
		state.x64 ^= state.x116;
		state.x91 = state.x31 | state.x91;
		state.x116 = state.x91 ^ state.x39;
		state.x116 &= ~state.x55;
		state.x116 ^= state.x68;
		state.x116 = state.x47 & ~state.x116;
		state.x116 ^= state.x98;
		state.x116 = state.x89 | state.x116;
		state.x116 ^= state.x67;
		// x60 is updated here. The next steps read the new x60 and x30 together; (x30 | x60) ^ x60
		// gives x116 = x30 & ~x60, and x67, x68 and x48 each receive x60 & ~x30.
		state.x60 ^= state.x116;
		state.x116 = state.x30 | state.x60;
		state.x116 ^= state.x60;
		state.x67 = state.x60 & ~state.x30;
		state.x98 = state.x60 & ~state.x122;
		state.x68 = state.x60 & ~state.x30;
		state.x1 = state.x30 | state.x60;
		state.x48 = state.x60 & ~state.x30;
		state.x91 = state.x39 & state.x91;
		state.x91 ^= state.x164;
		state.x118 ^= state.x91;
		state.x118 &= state.x47;
		state.x91 = state.x55 | state.x91;
		state.x91 ^= state.x104;
		state.x118 ^= state.x91;
		state.x118 &= ~state.x89;
		state.x118 ^= state.x64;
		// x10 takes its update here. It is read again in the x2 block and in the x105 block below.
		state.x10 ^= state.x118;
		state.x77 &= ~state.x58;
		state.x77 ^= state.x70;
		// x53 is updated, and x2 is then built from x53, x29, x45, x37, x61, x7 and the earlier
		// x78, x95, x110, x145.
		state.x53 ^= state.x77;
		state.x77 = state.x29 ^ state.x53;
		state.x77 &= ~state.x37;
		state.x70 = state.x53 & state.x110;
		state.x70 &= ~state.x37;
		state.x118 = state.x53 & state.x145;
		state.x118 ^= state.x78;
		state.x118 &= ~state.x37;
		state.x64 = state.x53 & state.x78;
		state.x64 ^= state.x78;
		state.x91 = state.x53 & ~state.x29;
		state.x91 &= state.x37;
		state.x104 = state.x53 & ~state.x45;
		state.x113 ^= state.x104;
		state.x113 &= state.x61;
		state.x104 = state.x53 & ~state.x45;
		state.x104 ^= state.x94;
		state.x118 ^= state.x104;
		state.x113 ^= state.x118;
		state.x113 |= state.x7;
		state.x118 = state.x95 ^ state.x53;
		state.x118 = state.x118 ^ state.x37;
		state.x104 = state.x53 & ~state.x29;
		state.x104 ^= state.x29;
		state.x164 = state.x104 & ~state.x37;
		state.x164 ^= state.x78;
		state.x104 |= state.x37;
		state.x104 ^= state.x53;
		state.x104 &= state.x61;
		state.x104 ^= state.x164;
		state.x113 ^= state.x104;
		state.x2 ^= state.x113;
		state.x113 = state.x2 & ~state.x149;
		state.x104 = state.x2 & ~state.x149;
		state.x164 = state.x162 & state.x2;
		state.x164 |= state.x10;
		// (x2 & ~x149) ^ x2 equals x2 & x149, while x113 and x104 both keep the plain x2 & ~x149.
		state.x125 = state.x2 & ~state.x149;
		state.x125 ^= state.x2;
		state.x112 = state.x86 & ~state.x2;
		state.x101 = state.x2 & ~state.x160;
		state.x101 &= ~state.x10;
		state.x103 = state.x53 & ~state.x29;
		state.x103 ^= state.x110;
		state.x73 ^= state.x103;
		state.x73 &= state.x61;
		state.x103 = state.x53 & state.x110;
		state.x103 ^= state.x78;
		state.x25 = state.x53 & state.x45;
		state.x91 = state.x25 ^ state.x91;
		state.x91 &= state.x61;
		state.x91 ^= state.x70;
		state.x91 |= state.x7;
		state.x25 |= state.x37;
		state.x25 ^= state.x64;
		state.x73 = state.x25 ^ state.x73;
		state.x95 = state.x53 & state.x95;
		state.x95 = state.x29 ^ state.x95;
		state.x69 = state.x95 ^ state.x69;
		state.x69 = state.x61 & ~state.x69;
		state.x145 ^= state.x53;
		state.x95 = state.x53 & ~state.x110;
		state.x95 ^= state.x143;
		state.x95 = state.x37 & ~state.x95;
		state.x95 ^= state.x103;
		state.x87 = state.x95 ^ state.x87;
		state.x91 ^= state.x87;
		// x4 is updated. The following steps form every AND, AND-NOT and OR of x4 with x26, each
		// optionally masked by x50, into fields that are later folded together.
		state.x4 ^= state.x91;
		state.x91 = state.x12 & state.x4;
		state.x87 = state.x4 & state.x26;
		state.x95 = state.x50 & state.x87;
		state.x111 ^= state.x87;
		state.x143 = state.x4 & ~state.x26;
		state.x25 = state.x4 & ~state.x143;
		state.x64 = state.x50 & ~state.x25;
		state.x70 = state.x50 & ~state.x143;
		state.x17 = state.x50 & state.x143;
		state.x142 = state.x50 & state.x143;
		state.x123 = state.x50 & state.x143;
		state.x123 ^= state.x26;
		state.x95 ^= state.x143;
		state.x158 = state.x50 & state.x143;
		state.x143 = state.x50 & ~state.x143;
		state.x143 ^= state.x26;
		state.x18 = state.x50 & ~state.x4;
		state.x18 ^= state.x4;
		state.x140 = state.x26 ^ state.x4;
		state.x70 ^= state.x140;
		state.x120 = state.x50 & ~state.x140;
		state.x120 ^= state.x87;
		state.x87 = state.x50 & state.x140;
		state.x87 ^= state.x25;
		state.x25 = state.x26 | state.x4;
		state.x158 ^= state.x25;
		state.x64 ^= state.x25;
		state.x141 = state.x50 & ~state.x4;
		state.x141 ^= state.x140;
		state.x79 = state.x50 & ~state.x4;
		state.x79 ^= state.x25;
		state.x25 = state.x26 & ~state.x4;
		state.x147 = state.x50 & state.x25;
		state.x142 ^= state.x25;
		state.x137 = state.x25 | state.x4;
		state.x128 = state.x50 & state.x137;
		state.x128 ^= state.x140;
		state.x131 = state.x50 & state.x137;
		state.x131 ^= state.x26;
		state.x154 = state.x53 & ~state.x94;
		state.x154 ^= state.x78;
		state.x154 |= state.x37;
		state.x154 ^= state.x103;
		state.x69 ^= state.x154;
		state.x69 &= ~state.x7;
		state.x69 ^= state.x73;
		state.x16 ^= state.x69;
		// (x16 & ~x32) ^ x32 equals x16 | x32. x73, x154 and x103 hold the other single
		// combinations of x16 and x32.
		state.x69 = state.x16 & ~state.x32;
		state.x69 ^= state.x32;
		state.x73 = state.x16 & ~state.x32;
		state.x154 = state.x32 ^ state.x16;
		state.x103 = state.x16 & state.x32;
		state.x94 = state.x53 & ~state.x94;
		state.x94 ^= state.x110;
		state.x77 ^= state.x94;
		state.x94 = state.x61 & ~state.x77;
		state.x94 ^= state.x118;
		state.x77 = state.x61 & state.x77;
		state.x118 = state.x45 ^ state.x53;
		state.x118 &= ~state.x37;
		state.x118 ^= state.x145;
		state.x77 ^= state.x118;
		state.x77 &= ~state.x7;
		state.x77 ^= state.x94;
		state.x22 ^= state.x77;
		// x22 has just been updated. x118, x77, x82 and the fields that follow are its
		// combinations with x60 and x30. x77 is reused three times, so the order of these steps
		// fixes which value each reader gets.
		state.x77 = state.x60 | state.x22;
		state.x48 ^= state.x77;
		state.x94 = state.x77 & ~state.x60;
		state.x94 = state.x30 | state.x94;
		state.x118 = state.x22 & state.x60;
		state.x145 = state.x30 | state.x118;
		state.x145 ^= state.x77;
		state.x110 = state.x30 | state.x118;
		state.x78 = state.x60 & ~state.x118;
		state.x132 = state.x78 ^ state.x30;
		state.x68 = state.x22 ^ state.x68;
		state.x82 = state.x22 ^ state.x60;
		state.x81 = state.x30 | state.x82;
		state.x81 ^= state.x118;
		state.x102 = state.x82 & ~state.x30;
		state.x102 ^= state.x77;
		state.x77 = state.x22 & ~state.x60;
		state.x110 ^= state.x77;
		state.x56 = state.x77 & ~state.x30;
		state.x56 = state.x60 ^ state.x56;
		state.x119 = state.x77 & ~state.x30;
		state.x77 = state.x77 & ~state.x30;
		state.x77 ^= state.x82;
		state.x88 ^= state.x146;
		state.x88 |= state.x28;
		state.x88 ^= state.x80;
		state.x80 = state.x58 & ~state.x88;
		state.x80 ^= state.x129;
		// x49 is updated from x88, x58 and x129. It then closes the groups left open above: x138,
		// x72, x150, x144, x74, x155, x13 and x151 are each ORed with or masked by x49 before
		// being used.
		state.x49 ^= state.x80;
		state.x138 = state.x49 | state.x138;
		state.x138 ^= state.x99;
		state.x138 |= state.x134;
		state.x72 = state.x49 | state.x72;
		state.x72 ^= state.x127;
		state.x150 |= state.x49;
		state.x150 ^= state.x66;
		state.x150 &= ~state.x134;
		state.x144 &= ~state.x49;
		state.x144 ^= state.x100;
		state.x74 = state.x49 | state.x74;
		state.x74 ^= state.x106;
		state.x74 |= state.x134;
		state.x74 ^= state.x144;
		state.x14 ^= state.x74;
		state.x74 = state.x14 | state.x30;
		state.x144 = state.x1 & ~state.x14;
		state.x155 = state.x49 | state.x155;
		state.x155 ^= state.x163;
		state.x138 ^= state.x155;
		// x0 is updated. The next copies of x54 & ~x0 and x54 & x0 all use the new x0 and the x54
		// updated earlier.
		state.x0 ^= state.x138;
		state.x138 = state.x32 & ~state.x0;
		state.x138 = state.x8 & ~state.x138;
		state.x155 = state.x54 & ~state.x0;
		state.x163 = state.x54 & ~state.x0;
		state.x106 = state.x54 & state.x0;
		state.x100 = state.x54 & state.x0;
		state.x100 = state.x30 & ~state.x100;
		state.x66 = state.x54 & ~state.x0;
		state.x73 = state.x0 & state.x73;
		state.x154 &= ~state.x0;
		state.x127 = state.x54 & ~state.x0;
		state.x127 &= state.x30;
		state.x99 = state.x54 & ~state.x0;
		state.x13 &= ~state.x49;
		state.x13 ^= state.x153;
		state.x13 |= state.x134;
		state.x13 ^= state.x72;
		state.x36 ^= state.x13;
		state.x151 &= ~state.x49;
		state.x151 ^= state.x126;
		state.x150 ^= state.x151;
		// x105 is updated, and everything down to the x164 result combines it with x34, x26, x2,
		// x10 and the pair masks built from x26 and x34.
		state.x105 ^= state.x150;
		state.x150 = state.x105 & state.x160;
		state.x150 &= ~state.x2;
		state.x151 = state.x160 ^ state.x105;
		state.x151 |= state.x2;
		state.x126 = state.x105 & state.x34;
		state.x126 ^= state.x33;
		state.x33 = state.x126 & ~state.x2;
		state.x13 = state.x105 & state.x114;
		state.x13 |= state.x2;
		state.x72 = state.x105 & ~state.x92;
		state.x72 ^= state.x86;
		state.x112 ^= state.x72;
		state.x112 &= ~state.x10;
		state.x112 ^= state.x150;
		state.x150 = state.x105 & ~state.x34;
		state.x150 ^= state.x86;
		state.x13 ^= state.x150;
		state.x150 = state.x105 & state.x34;
		state.x150 ^= state.x34;
		state.x150 |= state.x2;
		state.x162 = state.x105 & state.x162;
		state.x151 ^= state.x162;
		state.x151 |= state.x10;
		state.x162 = state.x105 & state.x34;
		state.x162 ^= state.x160;
		state.x162 &= ~state.x2;
		state.x162 ^= state.x126;
		state.x162 &= ~state.x10;
		state.x162 ^= state.x13;
		state.x13 = state.x2 | state.x105;
		state.x13 &= state.x10;
		state.x126 = state.x105 & ~state.x86;
		state.x126 ^= state.x34;
		state.x153 = state.x2 | state.x126;
		state.x80 = state.x105 & ~state.x34;
		state.x80 = state.x2 | state.x80;
		state.x80 ^= state.x126;
		state.x92 = state.x105 & ~state.x92;
		state.x92 ^= state.x160;
		state.x126 = state.x105 & state.x160;
		state.x126 = state.x26 ^ state.x126;
		state.x126 = state.x2 | state.x126;
		state.x126 ^= state.x72;
		state.x101 ^= state.x126;
		state.x126 = state.x105 & ~state.x26;
		state.x126 = state.x86 ^ state.x126;
		state.x150 ^= state.x126;
		state.x13 ^= state.x150;
		state.x150 = state.x10 | state.x150;
		state.x150 = state.x80 ^ state.x150;
		state.x33 ^= state.x126;
		state.x33 |= state.x10;
		state.x33 = state.x92 ^ state.x33;
		state.x92 = state.x105 & ~state.x160;
		state.x92 = state.x34 ^ state.x92;
		state.x92 &= ~state.x2;
		state.x151 = state.x92 ^ state.x151;
		state.x114 = state.x105 & state.x114;
		state.x114 = state.x160 ^ state.x114;
		state.x153 = state.x114 ^ state.x153;
		state.x164 = state.x153 ^ state.x164;
		state.x58 = state.x88 & ~state.x58;
		state.x58 ^= state.x129;
		// x35 is updated from x88, x58 and x129. x161, x65, x75, x157, x130 and x76 are finished
		// by masking with x35.
		state.x35 = state.x58 ^ state.x35;
		state.x161 |= state.x35;
		state.x161 ^= state.x133;
		state.x161 &= state.x43;
		state.x65 &= ~state.x35;
		state.x65 ^= state.x108;
		state.x75 |= state.x35;
		state.x75 ^= state.x97;
		// x97 = x19 & ~x35, so x19 & ~x97 equals x19 & x35. x58 and x108 both receive x27 | (x19 &
		// x35) before x108 is masked by x57.
		state.x97 = state.x19 & ~state.x35;
		state.x108 = state.x19 & ~state.x97;
		state.x133 = state.x3 | state.x108;
		state.x58 = state.x27 | state.x108;
		state.x108 = state.x27 | state.x108;
		state.x108 = state.x57 & state.x108;
		// x97 ^ (x97 & ~x27) equals x97 & x27, which is then masked by x57.
		state.x129 = state.x97 & ~state.x27;
		state.x129 = state.x97 ^ state.x129;
		state.x129 = state.x57 & state.x129;
		state.x157 &= ~state.x35;
		state.x157 ^= state.x152;
		state.x161 ^= state.x157;
		// x6 is updated. x6 & ~x122, obtained as (x6 | x122) ^ x122, is ANDed with x60 into both
		// x157 and x161.
		state.x6 ^= state.x161;
		state.x161 = state.x6 | state.x122;
		state.x161 ^= state.x122;
		state.x157 = state.x161 & state.x60;
		state.x161 &= state.x60;
		state.x152 = state.x60 & ~state.x6;
		state.x152 = state.x52 & ~state.x152;
		state.x88 = state.x6 | state.x122;
		state.x153 = state.x88 & ~state.x60;
		state.x88 |= state.x60;
		state.x114 = state.x35 ^ state.x27;
		state.x114 = state.x57 & state.x114;
		state.x160 = state.x35 & ~state.x27;
		state.x160 = state.x19 ^ state.x160;
		state.x160 = state.x57 & ~state.x160;
		state.x160 = state.x19 ^ state.x160;
		state.x160 = state.x3 | state.x160;
		state.x160 ^= state.x129;
		state.x160 &= ~state.x11;
		state.x130 = state.x35 | state.x130;
		state.x130 ^= state.x59;
		state.x130 = state.x43 & ~state.x130;
		state.x130 ^= state.x65;
		// x135 is updated and masks the x151, x101, x112, x33 and x125 results. These in turn
		// update x39, x45 and x134.
		state.x135 ^= state.x130;
		state.x151 &= ~state.x135;
		state.x151 ^= state.x13;
		state.x39 ^= state.x151;
		state.x101 &= ~state.x135;
		state.x101 ^= state.x164;
		state.x45 ^= state.x101;
		state.x101 = state.x2 & ~state.x135;
		state.x112 |= state.x135;
		state.x112 ^= state.x162;
		state.x134 ^= state.x112;
		state.x33 |= state.x135;
		state.x33 ^= state.x150;
		state.x33 ^= state.x43;
		state.x125 &= ~state.x135;
		state.x76 |= state.x35;
		state.x76 ^= state.x107;
		state.x76 &= state.x43;
		// x35 ^ x19 updates x159, and x150 takes x159 ^ x57 before x159 is ORed with x57. Swapping
		// these two steps would change x150.
		state.x107 = state.x35 ^ state.x19;
		state.x159 ^= state.x107;
		state.x150 = state.x159 ^ state.x57;
		state.x159 |= state.x57;
		state.x112 = state.x35 & ~state.x19;
		state.x162 = state.x112 ^ state.x27;
		state.x162 = state.x162 ^ state.x57;
		state.x93 ^= state.x112;
		state.x108 = state.x93 ^ state.x108;
		state.x108 &= ~state.x3;
		// x164 and x151 both start as x112 & ~x27, and x13 twice takes x35 & ~x27. Each copy is
		// needed because the previous one is overwritten before the next use.
		state.x164 = state.x112 & ~state.x27;
		state.x151 = state.x112 & ~state.x27;
		state.x151 = state.x97 ^ state.x151;
		state.x58 = state.x112 ^ state.x58;
		state.x13 = state.x57 & ~state.x58;
		state.x13 = state.x151 ^ state.x13;
		state.x108 = state.x13 ^ state.x108;
		state.x58 = state.x57 & state.x58;
		state.x13 = state.x35 & ~state.x27;
		state.x13 = state.x97 ^ state.x13;
		state.x114 = state.x13 ^ state.x114;
		state.x114 &= ~state.x3;
		state.x13 = state.x35 & ~state.x27;
		state.x13 = state.x57 & ~state.x13;
		// The final step sets x130 = (x97 ^ (x27 | x35)) | x57, so the last values of x151 and
		// x130 are what the next call or any other holder of this state will read.
		state.x151 = state.x27 | state.x35;
		state.x151 = state.x97 ^ state.x151;
		state.x130 = state.x151 | state.x57;
	}
}
