package dallelin.multistorage.network;

import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import dallelin.multistorage.Configs;
import dallelin.multistorage.MultiStorage;
import dallelin.multistorage.common.tileentity.TileEntityVisualizer;

/**
 * Server to client: the count labels of a visualizer. Bit i of the mask marks label slot i (of
 * 24); only marked slots travel, each as its 24-bit code, where 0 clears the label.
 */
public record PacketVisualizer(BlockPos pos, int mask, int[] labels) implements CustomPacketPayload
{
	public static final Type<PacketVisualizer> TYPE = new Type<>(MultiStorage.RESOURCE.apply("visualizer"));
	public static final StreamCodec<FriendlyByteBuf, PacketVisualizer> STREAM_CODEC = StreamCodec.ofMember(PacketVisualizer::write, PacketVisualizer::read);

	/**
	 * The labels are encoded at once, so the packet keeps what they were even when the tile's
	 * array changes before it is sent to the next player.
	 */
	public PacketVisualizer(BlockPos pos, int mask, String[] displayCount)
	{
		this(pos, mask, encodeAll(mask, displayCount));
	}

	private static int[] encodeAll(int mask, String[] displayCount)
	{
		int[] labels = new int[24];
		for (int slot = 0; slot < 24; slot++) if ((mask & (1 << slot)) != 0) labels[slot] = StringProcessor.encodeLabel(displayCount[slot]);
		return labels;
	}

	@Override
	public Type<PacketVisualizer> type() { return TYPE; }

	private void write(FriendlyByteBuf buf)
	{
		buf.writeBlockPos(this.pos);
		buf.writeInt(this.mask);
		for (int slot = 0; slot < 24; slot++) if ((this.mask & (1 << slot)) != 0) buf.writeVarInt(this.labels[slot]);
	}

	private static PacketVisualizer read(FriendlyByteBuf buf)
	{
		BlockPos pos = buf.readBlockPos();
		int mask = buf.readInt();
		int[] labels = new int[24];
		for (int slot = 0; slot < 24; slot++) if ((mask & (1 << slot)) != 0) labels[slot] = buf.readVarInt();
		return new PacketVisualizer(pos, mask, labels);
	}

	public static void handle(PacketVisualizer packet, IPayloadContext context)
	{
		if (context.player().level().getBlockEntity(packet.pos) instanceof TileEntityVisualizer tile)
		{
			for (int slot = 0; slot < 24; slot++) if ((packet.mask & (1 << slot)) != 0) tile.displayCount[slot] = StringProcessor.decodeLabel(packet.labels[slot]);
			StringProcessor.process(tile, tile.displayCount);
		}
	}

	/**
	 * Labels are what TileEntityVisualizer.formatNumber gives: 0 to 999, or three digits with an
	 * optional dot and a suffix letter (1.05K, 12.3M, 123G). A code holds the digits in bits 0-9,
	 * the dot position (0 none, 1 or 2 digits before it) in bits 10-11, the suffix (0 none, 1 = K
	 * ... 10 = Q) in bits 12-15 and a presence bit at 16, so 0 is left for null.
	 */
	public static final class StringProcessor
	{
		private static final String SUFFIXES = "KMGTPEZYRQ";
		private static final int PRESENT = 1 << 16;

		/**
		 * Labels as shown on the client, with the configured suffixes. The raw labels stay in the
		 * tile, so processing again after a partial update gives the same result.
		 */
		private static final Map<TileEntityVisualizer, String[]> DISPLAY = new WeakHashMap<>();
		private static String setting;

		public static int encodeLabel(String label)
		{
			if (label == null || label.isEmpty()) return 0;

			int suffix = SUFFIXES.indexOf(label.charAt(label.length() - 1)) + 1;
			String digits = suffix > 0 ? label.substring(0, label.length() - 1) : label;
			int dot = digits.indexOf('.');
			return PRESENT | Integer.parseInt(digits.replace(".", "")) | (Math.max(dot, 0) << 10) | (suffix << 12);
		}

		public static String decodeLabel(int code)
		{
			if ((code & PRESENT) == 0) return null;

			int value = code & 0x3FF, dot = (code >> 10) & 3, suffix = (code >> 12) & 0xF;
			if (suffix == 0 && dot == 0) return String.valueOf(value);

			// With a suffix there are always three digits: 1.05K keeps its zero.
			StringBuilder builder = new StringBuilder(String.format(Locale.ROOT, "%03d", value));
			if (dot > 0) builder.insert(dot, '.');
			if (suffix > 0 && suffix <= SUFFIXES.length()) builder.append(SUFFIXES.charAt(suffix - 1));
			return builder.toString();
		}

		/**
		 * Builds the shown labels from the raw ones, replacing each suffix letter with the one set
		 * in the client config (number_suffix: ten comma-separated values for K to Q, spaces
		 * ignored, an empty value keeping the default).
		 */
		public static void process(TileEntityVisualizer tile, String[] labels)
		{
			checkSetting();
			DISPLAY.put(tile, build(labels));
		}

		/**
		 * The labels RenderVisualizer draws. A change of the setting rebuilds them.
		 */
		public static String[] getDisplay(TileEntityVisualizer tile)
		{
			checkSetting();
			return DISPLAY.computeIfAbsent(tile, visualizer -> build(visualizer.displayCount));
		}

		private static void checkSetting()
		{
			String current = Configs.GENERAL.number_suffix.get();
			if (current == null) current = "";

			if (!current.equals(setting))
			{
				setting = current;
				DISPLAY.clear();
			}
		}

		private static String[] build(String[] labels)
		{
			String[] suffixes = new String[SUFFIXES.length()];
			String[] custom = setting.replaceAll("\\s", "").split(",", -1);

			for (int index = 0; index < suffixes.length; index++)
				suffixes[index] = index < custom.length && !custom[index].isEmpty() ? custom[index] : String.valueOf(SUFFIXES.charAt(index));

			String[] display = new String[labels.length];

			for (int slot = 0; slot < labels.length; slot++)
			{
				String label = labels[slot];
				int suffix = label == null || label.isEmpty() ? -1 : SUFFIXES.indexOf(label.charAt(label.length() - 1));
				display[slot] = suffix < 0 ? label : label.substring(0, label.length() - 1) + suffixes[suffix];
			}

			return display;
		}
	}
}
