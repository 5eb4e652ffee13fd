package backend;

import java.nio.charset.StandardCharsets;

/**
 * The sections' part of the backend stand-in: the documents a custom tab links to (a one-page PDF made
 * for the path asked for).
 */
final class Sections {

	Sections(Backend backend) {
		backend.register("/menu.pdf", this::pdf);
	}

	/** A valid one-page PDF whose page shows the document's name. */
	private Backend.Reply pdf(Backend.Request request) {
		String name = request.path.substring(request.path.lastIndexOf('/') + 1);
		String page = "BT /F1 24 Tf 72 720 Td (" + name + ") Tj ET";
		String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
				"<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
				"<< /Length " + page.length() + " >>\nstream\n" + page + "\nendstream",
				"<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
		StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
		StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
		for (int i = 0; i < objects.length; i++) {
			xref.append(String.format("%010d 00000 n \n", pdf.length()));
			pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
		}
		int start = pdf.length();
		pdf.append(xref).append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
				.append(start).append("\n%%EOF\n");
		return new Backend.Reply(200, "application/pdf", pdf.toString().getBytes(StandardCharsets.US_ASCII));
	}
}
