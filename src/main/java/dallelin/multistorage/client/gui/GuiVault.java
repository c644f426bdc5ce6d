/*
 * Shows a client screen for a vault door tile in three modes: a small menu with two buttons, an
 * access editor (inVAC) that lists the tile's users, and a text prompt (inRFR) that asks for a
 * reason before the door is removed. The mode flags decide which widgets func_73866_w_ builds,
 * what func_73863_a paints and how keys and clicks are handled. Each mode change calls
 * func_73866_w_ again to rebuild the widgets. Edits are applied to the tile's vaultAccess on the
 * client first and then sent to the server as a PacketVault. Each packet carries the tile
 * location, an action, an optional UUID and a string value.
 */
package dallelin.multistorage.client.gui;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.GuiTextField;
import net.minecraft.client.network.NetworkPlayerInfo;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.command.CommandBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.ResourceLocation;

import dallelin.core.client.GuiFunctions;
import dallelin.core.client.Localization;
import dallelin.multistorage.common.block.VaultHelper;
import dallelin.multistorage.common.misc.UUIDHelper;
import dallelin.multistorage.common.network.NetworkHandler;
import dallelin.multistorage.common.network.PacketVault;
import dallelin.multistorage.common.tileentity.TileEntityVaultDoor;

public class GuiVault extends GuiScreen
{
	/**
	 * Is package-visible and static so the nested Button class can bind the same sheet for its own
	 * background.
	 */
	static final ResourceLocation textureGUIVault = new ResourceLocation("multistorage", "textures/gui/vault.png");
	
	protected TileEntityVaultDoor tile;
	private SlotVaultList nameList;
	/**
	 * Is computed once in the constructor, so rights that change while the screen is open are not
	 * seen until it is reopened.
	 */
	private boolean fullAccess;
	/**
	 * Is true while the access editor is shown; it starts true for players without full access, so
	 * they never see the menu.
	 */
	private boolean inVAC = false;
    private boolean inRFR = false;
	/**
	 * The width is fixed at 256, while ySize is set in func_73866_w_ because it depends on the
	 * mode.
	 */
	private int xSize;
	private int ySize;
    GuiTextField guiTextField;
    
    public GuiVault(EntityPlayer player, TileEntityVaultDoor tile)
    {
        this.tile = tile;
        this.xSize = 256;
        this.fullAccess = tile.vaultAccess.hasFullAccess(player);
        this.inVAC = !fullAccess;
    }
    
    @Override
    public void func_73866_w_()
    {
        // Both offsets centre the window: with a 427x240 screen in the editor, winLeft =
        // (427-256)/2 = 85 and winTop = (240-188)/2 = 26.
        this.ySize = inVAC ? 188 : 60;
        final int centerX = field_146294_l / 2;
		final int winTop = (field_146295_m - ySize) / 2;
		final int winLeft = (field_146294_l - xSize) / 2;
		// Clearing first lets this method be called again on every mode switch without duplicating
		// buttons.
		field_146292_n.clear();
		
		if (inVAC)
		{
			// Remove shares its spot with Demote, and Promote shares its spot with Owner;
			// setVisibleButtons shows only one button of each pair, so they never appear together.
			if (fullAccess)
			{
				field_146292_n.add(new Button(0, centerX-39, winTop+151, 78, 20, Localization.get("gui.multistorage.vault.button.add.txt")));
				field_146292_n.add(new Button(1, centerX-75, winTop+151, 78, 20, Localization.get("gui.multistorage.vault.button.remove.txt")));
				field_146292_n.add(new Button(2, centerX+5, winTop+151, 78, 20, Localization.get("gui.multistorage.vault.button.promote.txt")));
				field_146292_n.add(new Button(3, centerX-75, winTop+151, 78, 20, Localization.get("gui.multistorage.vault.button.demote.txt")));
				field_146292_n.add(new Button(4, centerX+5, winTop+151, 78, 20, Localization.get("gui.multistorage.vault.button.owner.txt")));
			}
			else
			{
				field_146292_n.add(new Button(0, centerX-39, winTop+151, 78, 20, Localization.get("gui.multistorage.vault.button.add.txt")));
				field_146292_n.add(new Button(1, centerX-39, winTop+151, 78, 20, Localization.get("gui.multistorage.vault.button.remove.txt")));
			}
			
			// The filter (5) and defence (8) buttons have no text; their icons are drawn in
			// func_73863_a, and alwaysActive keeps them clickable even though setVisibleButtons
			// leaves them hidden.
			field_146292_n.add(new Button(5, centerX-119, winTop+132, 20, 20, "").alwaysActive());
			field_146292_n.add(new Button(8, centerX+101, winTop+132, 20, 20, "").alwaysActive());
			
			guiTextField = new GuiTextField(10, field_146289_q, winLeft+26, winTop+133, 217, 14);
			guiTextField.func_146203_f(36);
			
			nameList = new SlotVaultList(this, winLeft+14, winTop+38, 226, 89);
			nameList.func_148134_d(4,5);
		}
		else if(inRFR)
        {
            guiTextField = new GuiTextField(10, field_146289_q, centerX-75, winTop+11, 158, 20);
            // In this mode the door button is the only entry, at index 0, which func_73863_a
            // relies on when it draws index 0 next to the text field.
            field_146292_n.add(new Button(6, centerX-75, winTop+ySize-25, 158, 20, Localization.get("gui.multistorage.vault.button.door.txt")));
            // The field starts with the prompt text, which func_146284_a treats the same as an
            // empty reason.
            guiTextField.func_146180_a(Localization.get("gui.multistorage.vault.enterreason.txt"));
            guiTextField.func_146203_f(32);
        }
		else
		{
			// In the menu the access button is at index 0 and the door button at index 1, matching
			// the indices drawn in func_73863_a.
			field_146292_n.add(new Button(7, centerX-75, winTop+11, 158, 20, Localization.get("gui.multistorage.vault.button.access.txt")));
			field_146292_n.add(new Button(6, centerX-75, winTop+ySize-25, 158, 20, Localization.get("gui.multistorage.vault.button.door.txt")));
		}
		
		setVisibleButtons();
    }
    
    /**
     * Decides which editor buttons are usable from the list selection: with no selection only Add;
     * with a normal user selected, Remove, plus Promote for full access; with a super user
     * selected and full access, Demote and Owner. A super user selected without full access leaves
     * none of these on.
     */
    void setVisibleButtons()
    {
    	if (!inVAC) return;
    	
    	final int selected = nameList.getSelectedElement();
    	
    	for (GuiButton button : this.field_146292_n)
		{
			// Everything is switched off first so that only the cases below turn buttons back on.
			button.field_146124_l = false;
			button.field_146125_m = false;
		}

    	if (selected > -1)
    	{
    		UUID uuid = tile.vaultAccess.getUUID(selected);
    		
    		if (!tile.vaultAccess.isSuperUser(uuid))
    		{
    			// Index 1 is Remove in both layouts; indices 2 to 4 are reached only with
    			// fullAccess, where the five text buttons fill the first slots.
    			field_146292_n.get(1).field_146124_l = true;
    			if (fullAccess) field_146292_n.get(2).field_146124_l = true;
    		}
    		else if (fullAccess)
    		{
    			field_146292_n.get(3).field_146124_l = true;
				field_146292_n.get(4).field_146124_l = true;
    		}
    	}
    	else field_146292_n.get(0).field_146124_l = true;
    	
		// Visibility follows enablement, so of each pair sharing a spot only the enabled one is
		// shown.
		if (inVAC) for (GuiButton button : this.field_146292_n) button.field_146125_m = button.field_146124_l;
		
		for (GuiButton button : this.field_146292_n)
		{
			// This runs after visibility was copied, so the icon buttons end up enabled but not
			// visible; clicks still reach them through alwaysActive.
			if (button.field_146127_k == 5 || button.field_146127_k == 8) button.field_146124_l = true;
		}
    }
    
    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks)
    {	
    	field_146297_k.func_110434_K().func_110577_a(textureGUIVault);
    	
        final int winLeft = (field_146294_l - xSize) / 2;
		final int winTop = (field_146295_m - ySize) / 2;
		
        if (inVAC)
        {
        	// The list background is drawn before the list, and the top and bottom frame parts are
        	// drawn after it, so frame pixels cover entries scrolled past the list edges.
        	GuiFunctions.enterDrawTextureStateWithBlend();
        	func_73729_b(winLeft, winTop+37, 0, 37, 256, 91);
        	GuiFunctions.exitDrawTextureStateWithBlend();
        	
        	nameList.func_148128_a(mouseX, mouseY, partialTicks);
        	// The texture is bound again because drawing the list may bind another texture.
        	field_146297_k.func_110434_K().func_110577_a(textureGUIVault);
        	
        	GuiFunctions.enterDrawTextureStateWithBlend();
        	
        	func_73729_b(winLeft, winTop, 0, 0, 256, 37);
        	func_73729_b(winLeft, winTop+128, 0, 128, 256, 66);
        	
        	GuiFunctions.exitDrawTextureStateWithBlend();
        	
        	func_73732_a(field_146289_q, Localization.get("gui.multistorage.vault.button.access.txt"), field_146294_l/2, winTop+9, 0xF0F0F0);
    		func_73732_a(field_146289_q, Localization.get("gui.multistorage.vault.access.txt"), field_146294_l/2, winTop+23, 0xF0F0F0);
    		
    		final String owner = Localization.get("gui.multistorage.vault.owner.txt")+": "+tile.vaultAccess.getOwnerName();
    		
    		func_73732_a(field_146289_q, owner, field_146294_l/2, winTop+ySize-12, 0xF0F0F0);
        	
    		GuiButton buttonFilter = null;
    		GuiButton buttonIntruder = null;

    		for (GuiButton button : this.field_146292_n)
    		{
    			// The icon buttons are hidden, so this draw paints nothing for them but still
    			// updates their hover flag, which the tooltip checks below read.
    			if (button.field_146124_l) button.func_146112_a(field_146297_k, mouseX, mouseY);
    			
    			if (button.field_146127_k == 5)
    			{
    				buttonFilter = button;
    				continue;
    			}
    			
    			if (button.field_146127_k == 8)
    			{
    				buttonIntruder = button;
    			}
    		}

    	    guiTextField.func_146194_f();
    	    final List<String> tooltip = new ArrayList<String>();
    	    
    	    if (buttonFilter!=null || buttonIntruder!=null)
    		{
    			field_146297_k.func_110434_K().func_110577_a(textureGUIVault);
    			
    			GuiFunctions.enterDrawTextureStateWithBlend();
    			
	    		if (buttonFilter!=null)
	    	    {
	    			// The icon row comes from the filter mode: 240 for whitelist, 224 for
	    			// blacklist.
	    			this.func_73729_b(buttonFilter.field_146128_h, buttonFilter.field_146129_i, 240, tile.vaultAccess.isWhitelist() ? 240 : 224,16,16);
	    			
	    			if (buttonFilter.func_146115_a())
	    	    	{
	    				Localization.multiLine("gui.multistorage.vault.button.filter." + (tile.vaultAccess.isWhitelist() ? "white" : "black") + ".txt", tooltip);
	    	    	}
	    	    }
	    		
	    		if (buttonIntruder!=null)
	    		{
	    			// The icon column goes kill 240, defence enabled 224, otherwise 208, and each
	    			// state selects a matching tooltip key.
	    			this.func_73729_b(buttonIntruder.field_146128_h, buttonIntruder.field_146129_i, tile.vaultAccess.isDefenceKill() ? 240 : tile.vaultAccess.isDefenceEnabled() ? 224 : 208, 208,16,16);
	    			
	    			if (buttonIntruder.func_146115_a())
	    	    	{
	    				Localization.multiLine("gui.multistorage.vault.button.defence." + (tile.vaultAccess.isDefenceKill() ? "kill" : tile.vaultAccess.isDefenceEnabled() ? "kick" : "off") + ".txt", tooltip);
	    	    	}
	    		}

    			GuiFunctions.exitDrawTextureStateWithBlend();
    		}
    	      	    
    	    // The tooltip is drawn last so it appears above the text field and the icons.
    	    if (!tooltip.isEmpty()) GuiFunctions.drawHoveringText(tooltip, mouseX, mouseY, field_146289_q, this);
        }
        else
        {
        	GuiFunctions.enterDrawTextureStateWithBlend();
        	func_73729_b(winLeft, winTop, 0, 0, 256, 6);
        	// The small window is built from the 6-pixel top edge of the sheet followed by a strip
        	// from row 135.
        	func_73729_b(winLeft, winTop + 6, 0, 135, 256, 59);
        	GuiFunctions.exitDrawTextureStateWithBlend();

        	GuiFunctions.enterRenderItemState();
        	
        	// This mode draws its controls directly instead of walking the whole button list, so
        	// the indices must match those set up in func_73866_w_.
        	field_146292_n.get(0).func_146112_a(field_146297_k, mouseX, mouseY);
        	if (inRFR) guiTextField.func_146194_f();
        	else field_146292_n.get(1).func_146112_a(field_146297_k, mouseX, mouseY);
        	
        	GuiFunctions.exitRenderItemState();
        	
        }
    }
    
    @Override
    protected void func_146284_a(GuiButton button)
    {
    	// Hidden or disabled buttons are ignored even when the click reaches them.
    	if (!button.field_146124_l) return;
    	
    	if (button.field_146127_k == 7)
        {
            this.inVAC = true;
            this.func_73866_w_();
            return;
        }
        else if(button.field_146127_k == 6)
        {
            if(inRFR)
            {
                String info;
                // An empty field, or one still holding the prompt text, sends "???" as the reason.
                if(guiTextField.func_146179_b().isEmpty() || guiTextField.func_146179_b().equals(Localization.get("gui.multistorage.vault.enterreason.txt")))
                {
                    info = "???";
                }
                else
                {
                    info = guiTextField.func_146179_b();
                }
                // The screen is closed and game focus restored before the request is sent.
                this.field_146297_k.func_147108_a(null);
                this.field_146297_k.func_71381_h();
    			NetworkHandler.sendToServer(new PacketVault(tile.location, VaultHelper.EnumAction.REMOVEDOOR, null, info));
            }
            else
            {
                // The first press only switches to the reason prompt; the next press of the same
                // button sends the removal.
                this.inRFR = true;
                this.func_73866_w_();
                guiTextField.func_146195_b(true);
            }
            return;
        }
		else if (button.field_146127_k == 5)
		{
			if (fullAccess)
			{
				// The client copy is flipped first, and its new value is what the packet sends.
				tile.vaultAccess.setWhitelist(!tile.vaultAccess.isWhitelist());
    			NetworkHandler.sendToServer(new PacketVault(tile.location, VaultHelper.EnumAction.WHITELIST, null, String.valueOf(tile.vaultAccess.isWhitelist())));
			}
			return;
		}
		else if (button.field_146127_k == 8)
		{
			if (fullAccess)
			{
				// Cycles off (-1), kill (0), kick (1), then back to off, as the server reads the
				// value: off gives 0, kill gives 1, kick gives 2 which wraps to -1.
				int defence = (tile.vaultAccess.isDefenceKill() ? 0 : tile.vaultAccess.isDefenceEnabled() ? 1 : -1) + 1;
				// The value wraps from 2 back to -1, so three presses return to the starting
				// state.
				if (defence > 1) defence = -1;
				tile.vaultAccess.setDefence(defence);
				
    			NetworkHandler.sendToServer(new PacketVault(tile.location, VaultHelper.EnumAction.DEFENCE, null, ""+defence));
			}
			return;
		}
		else if (button.field_146127_k < 0 || button.field_146127_k > 4)
		{
			// Ids not handled above are passed to the name list.
			nameList.func_148147_a(button);
			return;
		}
		
		// Ids 0 to 4 act on the name typed in the field; a blank field does nothing.
		final String name = guiTextField.func_146179_b();
		if (name.trim().isEmpty()) return;
		
		UUID uuid = UUIDHelper.getCachedUUID(name);
		// A name without a cached UUID still gets an id derived from the name itself, so players
		// who were never seen can be added.
		if (uuid==null) uuid = UUIDHelper.getOfflineUUID(name);
		
		switch(button.field_146127_k)
		{
			case 0: // ADD
			{
				// Each case returns early when the change would have no effect, which also leaves
				// the current selection in place and sends no packet.
				if (tile.vaultAccess.contains(uuid)) return;
				tile.vaultAccess.add(uuid, name);

    			NetworkHandler.sendToServer(new PacketVault(tile.location, VaultHelper.EnumAction.ADDUSER, uuid, ""));
				break;
			}
			case 1: // REMOVE
			{
				if (!tile.vaultAccess.contains(uuid)) return;
				tile.vaultAccess.remove(uuid);

    			NetworkHandler.sendToServer(new PacketVault(tile.location, VaultHelper.EnumAction.REMOVEUSER, uuid, ""));
				break;
			}
			case 2: // PROMOTE
			{
				if (tile.vaultAccess.isSuperUser(uuid)) return;
				tile.vaultAccess.makeSuperUser(uuid);

    			NetworkHandler.sendToServer(new PacketVault(tile.location, VaultHelper.EnumAction.ADDSUPERUSER, uuid, ""));
				break;
			}
			case 3: // DEMOTE
			{
				if (!tile.vaultAccess.isSuperUser(uuid)) return;
				tile.vaultAccess.revokeSuperUser(uuid);

    			NetworkHandler.sendToServer(new PacketVault(tile.location, VaultHelper.EnumAction.REMOVESUPERUSER, uuid, ""));
				break;
			}
			case 4: // OWNER
			{
				if (tile.vaultAccess.getOwnerId().equals(uuid)) return;
				tile.vaultAccess.setOwner(uuid);

    			NetworkHandler.sendToServer(new PacketVault(tile.location, VaultHelper.EnumAction.SETOWNER, uuid, ""));
				break;
			}
		}
		
		// After a change the selection is cleared, so only Add stays enabled until a name is typed
		// or picked again.
		nameList.setSelectedElement(-1);
		setVisibleButtons();
	}

	@Override
    public void func_146274_d() throws IOException
	{
        super.func_146274_d();
        // The list only exists in the editor, so it gets mouse input (such as scrolling) only
        // there.
        if (inVAC) nameList.func_178039_p();
    }
    
	@Override
    protected void func_73869_a(char typedChar, int keyCode)
    {
    	// Escape is handled here rather than passed to the base screen, so it steps back one mode
    	// before closing.
    	if (keyCode == 1) // ESC
    	{
    		if (inVAC)
    		{
    			// Only players with full access came from the menu, so only they go back to it;
    			// others close the screen.
    			if (fullAccess)
    			{
	    			inVAC = false;
	    			this.func_73866_w_();
    			}
    			else
    			{
    				this.field_146297_k.func_147108_a(null);
        			this.field_146297_k.func_71381_h();
    			}
    		}
            else if (inRFR)
            {
                inRFR = false;
                this.func_73866_w_();
            }
    		else
    		{
    			this.field_146297_k.func_147108_a(null);
    			this.field_146297_k.func_71381_h();
    		}
    	}
    	
    	// Other keys are passed to the field only when it is on screen and focused.
    	if ((inVAC || inRFR) && guiTextField.func_146206_l())
      	{
    		if (keyCode == 28) // ENTER
      		{
                guiTextField.func_146195_b(false);
      		}
      		else if (inVAC && keyCode == 15) // TAB
      		{
      			// Tab completes against the names of the players in the tab list; the first match
      			// replaces the field text.
      			final NetworkPlayerInfo[] players = field_146297_k.field_71439_g.field_71174_a.func_175106_d().toArray(new NetworkPlayerInfo[1]);
      			final String[] allNames = new String[players.length];
      			
      			for (int index = 0; index < players.length; index++)
      				allNames[index] = players[index].func_178845_a().getName();
      			
      			final List<String> names = CommandBase.func_71530_a(new String[] { guiTextField.func_146179_b() }, allNames);

				if (!names.isEmpty())
				{
					guiTextField.func_146180_a(names.get(0));
					textChanged();
				}
      		}
      		else
      		{
        		guiTextField.func_146201_a(typedChar, keyCode);
        		textChanged();
      		}
      	}

    }
    
    /**
     * Keeps the list selection in step with the typed name: a cached UUID that is already in the
     * access list selects its row, so editing buttons appear for known users and only Add for new
     * names.
     */
    private void textChanged()
    {
    	if (inVAC)
		{
    		nameList.setSelectedElement(-1);
    		final UUID uuid = UUIDHelper.getCachedUUID(guiTextField.func_146179_b());
    		if (uuid!=null && tile.vaultAccess.contains(uuid)) nameList.setSelectedElement(tile.vaultAccess.indexOf(uuid));
    		setVisibleButtons();
		}
    }
    
	@Override
	protected void func_73864_a(int mouseX, int mouseY, int mouseButton) throws IOException
	{
		super.func_73864_a(mouseX, mouseY, mouseButton);
		
		// The base handler runs first, so button clicks are processed before the field takes or
		// drops focus.
		if (inVAC || inRFR) guiTextField.func_146192_a(mouseX, mouseY, mouseButton);
	}
	
    public void func_73876_c()
    {
    	// Ticks the field only while it is shown and focused, which drives its cursor blink.
    	if ((inVAC || inRFR) && guiTextField.func_146206_l()) guiTextField.func_146178_a();
    }
    
    FontRenderer getFontRenderer() { return field_146289_q; }
    
    /**
     * Button that draws its background from the vault sheet and can be clicked while hidden when
     * marked alwaysActive.
     */
    private static class Button extends GuiButton
    {
    	private boolean alwaysActive;
    
    	Button(int buttonId, int x, int y, int width, int height, String buttonText) { super(buttonId, x, y, width, height, buttonText);	}
    	Button alwaysActive() { this.alwaysActive = true; return this; }
    	
    	@Override
    	public boolean func_146116_c(Minecraft mc, int mouseX, int mouseY)
        {
            // A click needs the button enabled, plus visible or alwaysActive, and the point inside
            // the half-open box from x to x+width and y to y+height.
            return field_146124_l && (field_146125_m || alwaysActive) && mouseX >= field_146128_h && mouseY >= field_146129_i && mouseX < field_146128_h + field_146120_f && mouseY < field_146129_i + field_146121_g;
        }
    	
    	@Override
    	public void func_146112_a(Minecraft mc, int mouseX, int mouseY)
	    {
    		// Hover is computed even for hidden buttons, so callers can ask about hover on icon
    		// buttons that are never drawn.
    		field_146123_n = mouseX >= field_146128_h && mouseY >= field_146129_i && mouseX < field_146128_h + field_146120_f && mouseY < field_146129_i + field_146121_g;
    		
	    	if (field_146125_m)
	        {
	            final FontRenderer fontrenderer = mc.field_71466_p;
	            mc.func_110434_K().func_110577_a(textureGUIVault);
	            GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
	            final int hoverState = this.func_146114_a(field_146123_n);
	            GlStateManager.func_179147_l();
	            GlStateManager.func_179120_a(770, 771, 1, 0);
	            GlStateManager.func_179112_b(770, 771);
	            // The background is drawn as a left and a right half, which lets any width up to
	            // 200 use a 200-pixel-wide texture: for width 78, 39 pixels come from u = 0 and 39
	            // from u = 161. The row moves down 20 pixels for each hover state.
	            this.func_73729_b(field_146128_h, field_146129_i, 0, 196 + hoverState * 20, field_146120_f / 2, field_146121_g);
	            this.func_73729_b(field_146128_h + field_146120_f / 2, field_146129_i, 200 - field_146120_f / 2, 196 + hoverState * 20, field_146120_f / 2, field_146121_g);
	            this.func_146119_b(mc, mouseX, mouseY);
	            int textColor = 14737632;

	            // A set foreground colour wins over the disabled and hover colours.
	            if (packedFGColour != 0)
	            {
	                textColor = packedFGColour;
	            }
	            else if (!this.field_146124_l)
	            {
	                textColor = 10526880;
	            }
	            else if (field_146123_n)
	            {
	                textColor = 16777120;
	            }

	            func_73732_a(fontrenderer, field_146126_j, field_146128_h + field_146120_f / 2, field_146129_i + (field_146121_g - 8) / 2, textColor);
	        }
	    }
    }
}
