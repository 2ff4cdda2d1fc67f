// Stand-in for Minecraft (Mojang): a plain host class so that the mod compiles and runs here.
package net.minecraft.network;

import java.util.ArrayDeque;
import java.util.Deque;
import net.minecraft.core.BlockPos;

// A first-in first-out queue of written values; a read takes the oldest value and checks its type.
public class FriendlyByteBuf {
    private final Deque<Object> values = new ArrayDeque<>();

    private FriendlyByteBuf write(Object value) {
        values.addLast(value);
        return this;
    }

    private <T> T read(Class<T> type) {
        if (values.isEmpty()) throw new IndexOutOfBoundsException("nothing left to read");
        // A read of a type other than the one written throws ClassCastException here, whereas a
        // real byte buffer reinterprets the bytes.
        return type.cast(values.removeFirst());
    }

    public int readableBytes() {
        // This counts queued values rather than bytes, so an int counts as one here instead of
        // four.
        return values.size();
    }

    public FriendlyByteBuf writeBoolean(boolean value) {
        return write(value);
    }

    public boolean readBoolean() {
        return read(Boolean.class);
    }

    public FriendlyByteBuf writeInt(int value) {
        return write(value);
    }

    public int readInt() {
        return read(Integer.class);
    }

    public FriendlyByteBuf writeVarInt(int value) {
        return write(value);
    }

    public int readVarInt() {
        return read(Integer.class);
    }

    public FriendlyByteBuf writeDouble(double value) {
        return write(value);
    }

    public double readDouble() {
        return read(Double.class);
    }

    public FriendlyByteBuf writeUtf(String value) {
        return write(value);
    }

    public String readUtf() {
        return read(String.class);
    }

    public FriendlyByteBuf writeEnum(Enum<?> value) {
        return write(value.ordinal());
    }

    public <T extends Enum<T>> T readEnum(Class<T> type) {
        return type.getEnumConstants()[read(Integer.class)];
    }

    public FriendlyByteBuf writeBlockPos(BlockPos pos) {
        return write(pos);
    }

    public BlockPos readBlockPos() {
        return read(BlockPos.class);
    }
}
