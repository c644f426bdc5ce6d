// Stand-in for Minecraft 1.21.1 (net.minecraft.core.BlockPos): plain, only what the mod calls.
package net.minecraft.core;

import io.netty.buffer.ByteBuf;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.util.Mth;

public class BlockPos extends Vec3i
{
	public static final StreamCodec<ByteBuf, BlockPos> STREAM_CODEC = StreamCodec.of((buf, pos) -> buf.writeLong(pos.asLong()), buf -> BlockPos.of(buf.readLong()));
	public static final BlockPos ZERO = new BlockPos(0, 0, 0);

	public BlockPos(int x, int y, int z) { super(x, y, z); }

	public static long asLong(int x, int y, int z) { return ((long) x & 0x3FFFFFFL) << 38 | ((long) z & 0x3FFFFFFL) << 12 | (long) y & 0xFFFL; }
	public static BlockPos of(long packed) { return new BlockPos((int) (packed >> 38), (int) (packed << 52 >> 52), (int) (packed << 26 >> 38)); }
	public static BlockPos containing(double x, double y, double z) { return new BlockPos(Mth.floor(x), Mth.floor(y), Mth.floor(z)); }
	public static BlockPos containing(Position pos) { return containing(pos.x(), pos.y(), pos.z()); }
	public long asLong() { return asLong(this.getX(), this.getY(), this.getZ()); }

	public BlockPos offset(int dx, int dy, int dz) { return dx == 0 && dy == 0 && dz == 0 ? this : new BlockPos(this.getX() + dx, this.getY() + dy, this.getZ() + dz); }
	public BlockPos above() { return this.relative(Direction.UP); }
	public BlockPos above(int n) { return this.relative(Direction.UP, n); }
	public BlockPos below() { return this.relative(Direction.DOWN); }
	public BlockPos below(int n) { return this.relative(Direction.DOWN, n); }
	public BlockPos relative(Direction d) { return this.relative(d, 1); }
	public BlockPos relative(Direction d, int n) { return this.offset(d.getStepX() * n, d.getStepY() * n, d.getStepZ() * n); }
	public BlockPos immutable() { return this; }

	public static Iterable<BlockPos> betweenClosed(BlockPos a, BlockPos b)
	{
		// Each position here is a new BlockPos kept in a fully built list; Minecraft's
		// betweenClosed yields one reused mutable position lazily, so code there must call
		// immutable() before keeping one.
		List<BlockPos> out = new ArrayList<>();
		for (int x = Math.min(a.getX(), b.getX()); x <= Math.max(a.getX(), b.getX()); x++)
			for (int y = Math.min(a.getY(), b.getY()); y <= Math.max(a.getY(), b.getY()); y++)
				for (int z = Math.min(a.getZ(), b.getZ()); z <= Math.max(a.getZ(), b.getZ()); z++) out.add(new BlockPos(x, y, z));
		return out;
	}

}
