/*
 * Password transformation that displays every character as the first character of a chosen mask
 * string. It keeps the text's length, so cursor and selection positions still line up with the
 * real text.
 */
package com.ximalaya.ting.android.account.view;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

public class MaskedPasswordTransformation extends PasswordTransformationMethod
{

	String maskChar;

	public MaskedPasswordTransformation(String value)
	{
		maskChar = value;
	}

	@Override
	public CharSequence getTransformation(CharSequence source, View view)
	{
		return (new MaskedCharSequence(source));
	}

	private class MaskedCharSequence implements CharSequence
	{
		private CharSequence source;

		public MaskedCharSequence(CharSequence source)
		{
			this.source = source;
		}

		@Override
		public char charAt(int index)
		{
			// The index is ignored; maskChar must have at least one character or this call throws.
			return (MaskedPasswordTransformation.this.maskChar.charAt(0));
		}

		@Override
		public int length()
		{
			return source.length();
		}

		@Override
		public CharSequence subSequence(int start, int end)
		{
			return source.subSequence(start, end);
		}
	}
}
