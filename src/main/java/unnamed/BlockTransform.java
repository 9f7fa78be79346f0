package unnamed;

/**
 * One bit-sliced step over a shared CipherState. The byte arrays are passed through and left
 * alone; the result is read from the state.
 */
interface BlockTransform {

    void transform(byte[] input, byte[] output);
}
